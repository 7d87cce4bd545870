// Stand-in for Minecraft's command source.
package net.minecraft;

public class class_2168 {
	public class_2183.class_2184 method_9219() {
		return class_2183.class_2184.field_9853;
	}
}
