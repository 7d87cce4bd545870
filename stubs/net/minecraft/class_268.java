// Stand-in for Minecraft's scoreboard team.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 {
	public final Set<String> members = new LinkedHashSet<>();
	public boolean friendlyInvisibles;
	public class_124 color;
	public class_270.class_271 nameTagRule;

	/**
	 * Only stores it; Minecraft's team also updates its scoreboard.
	 */
	public void method_1143(boolean showFriendlyInvisibles) {
		friendlyInvisibles = showFriendlyInvisibles;
	}

	public void method_1141(class_124 color) {
		this.color = color;
	}

	public void method_1145(class_270.class_271 rule) {
		nameTagRule = rule;
	}
}
