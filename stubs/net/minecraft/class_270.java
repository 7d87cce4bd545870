// Stand-in for Minecraft's abstract team.
package net.minecraft;

public class class_270 {
	public enum class_271 {
		field_1435
	}
}
