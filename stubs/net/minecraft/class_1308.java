// Stand-in for Minecraft's mob.
package net.minecraft;

public class class_1308 extends class_1309 {
	public boolean aiDisabled;

	public void method_5977(boolean aiDisabled) {
		this.aiDisabled = aiDisabled;
	}
}
