// Stand-in for Minecraft's server player.
package net.minecraft;

public class class_3222 extends class_1309 {
	/**
	 * tickDelta ignored; Minecraft interpolates rotation.
	 */
	public class_243 method_5828(float tickDelta) {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public class_2168 method_5671() {
		return new class_2168();
	}
}
