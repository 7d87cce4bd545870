// Stand-in for Minecraft's NBT compound.
package net.minecraft;

import java.util.HashMap;

public class class_2487 extends HashMap<String, Object> {
	public void method_10551(String key) {
		remove(key);
	}
}
