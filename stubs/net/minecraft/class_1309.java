// Stand-in for Minecraft's living entity.
package net.minecraft;

import java.util.*;

public class class_1309 {
	public UUID uuid = UUID.randomUUID();
	public final Map<String, Object> data = new HashMap<>();
	public final List<class_1293> effects = new ArrayList<>();
	public class_1299<?> type;
	public class_3218 world;
	public double x, y, z;
	public float yaw, pitch, health;
	public int field_6012;
	public boolean removed, invulnerable, noGravity, silent;

	public class_3218 method_37908() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	/**
	 * Gives the UUID text for every entity, players too; Minecraft gives a player's profile name
	 * here instead.
	 */
	public String method_5820() {
		return uuid.toString();
	}

	public boolean method_31481() {
		return removed;
	}

	public void method_31472() {
		removed = true;
	}

	public void method_5652(class_2487 nbt) {
		nbt.putAll(data);
		nbt.put("UUID", uuid);
	}

	public void method_5749(class_2487 nbt) {
		data.putAll(nbt);
		if (data.containsKey("UUID")) uuid = (UUID) data.remove("UUID");
	}

	public float method_6063() {
		return 20;
	}

	public void method_6033(float health) {
		this.health = health;
	}

	public void method_6092(class_1293 effect) {
		effects.add(effect);
	}

	public void method_5684(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void method_5803(boolean silent) {
		this.silent = silent;
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5859(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public void method_5859(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Ignores the anchor and aims from the feet without wrapping the angles, unlike Minecraft,
	 * which aims from the anchor's point and wraps them.
	 */
	public void method_5702(class_2183.class_2184 anchor, class_243 target) {
		double dx = target.field_1352 - x, dy = target.field_1351 - y, dz = target.field_1350 - z;
		yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
		pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
	}

	public class_1299<?> method_5864() {
		return type;
	}
}
