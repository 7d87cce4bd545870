// Stand-in for Minecraft's scoreboard.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2995 {
	public final Map<String, class_268> teams = new HashMap<>();

	public class_268 method_1153(String name) {
		return teams.get(name);
	}

	/**
	 * Replaces a same-named team; Minecraft throws instead.
	 */
	public class_268 method_1171(String name) {
		class_268 team = new class_268();
		teams.put(name, team);
		return team;
	}

	public void method_1172(String member, class_268 team) {
		team.members.add(member);
	}
}
