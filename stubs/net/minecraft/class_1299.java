// Stand-in for Minecraft's entity type.
package net.minecraft;

import java.util.function.Supplier;

public class class_1299<T extends class_1309> {
	public final String name;
	private final Supplier<T> factory;

	public class_1299(String name, Supplier<T> factory) {
		this.name = name;
		this.factory = factory;
	}

	public T method_5883(class_3218 world) {
		T entity = factory.get();
		entity.type = this;
		entity.world = world;
		return entity;
	}
}
