// Stand-in for Minecraft's server world; keeps the sounds and particles asked for.
package net.minecraft;

import java.util.*;

public class class_3218 {
	public final List<class_1309> entities = new ArrayList<>();
	public final List<String> asked = new ArrayList<>();
	public final class_2995 scoreboard = new class_2995();

	public void method_8649(class_1309 entity) {
		if (method_14190(entity.uuid) == null) entities.add(entity);
	}

	public class_1309 method_14190(UUID uuid) {
		for (class_1309 entity : entities) {
			if (!entity.removed && entity.uuid.equals(uuid)) return entity;
		}
		return null;
	}

	public class_2995 method_14170() {
		return scoreboard;
	}

	public void method_43128(class_3222 except, double x, double y, double z, class_3417 sound, class_3419 category, float volume, float pitch) {
		asked.add(String.format("%s at %.2f %.2f %.2f pitch %.1f", sound, x, y, z, pitch));
	}

	public void method_14199(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		asked.add(String.format("%d %s at %.2f %.2f %.2f", count, particle, x, y, z));
	}

	/**
	 * Records the particle, while on Minecraft's server world this call draws nothing; only client
	 * worlds show it.
	 */
	public void method_8406(class_2398 particle, double x, double y, double z, double vx, double vy, double vz) {
		asked.add(String.format("%s at %.2f %.2f %.2f", particle, x, y, z));
	}
}
