// Stand-in for Minecraft's particle types.
package net.minecraft;

public enum class_2398 {
	field_17909, field_11204, field_23114, field_11207
}
