// Stand-in for Minecraft's horse.
package net.minecraft;

import java.util.UUID;

public class class_1496 extends class_1308 {
	public boolean tame;
	public UUID ownerUuid;

	public boolean method_6727() {
		return tame;
	}

	public UUID method_6139() {
		return ownerUuid;
	}
}
