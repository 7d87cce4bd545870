// Stand-in for Minecraft's tameable pet.
package net.minecraft;

public class class_1321 extends class_1308 {
	public boolean tamed;
	public class_1309 owner;

	public boolean method_6181() {
		return tamed;
	}

	public class_1309 method_35057() {
		return owner;
	}
}
