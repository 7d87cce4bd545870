package pelmemex.lastgoodbye;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.regex.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import pelmemex.lastgoodbye.mixin.client.ExampleClientMixin;

class LastGoodbyeTest {
	private final class_3218 world = new class_3218();
	private final class_3222 owner = new class_3222();

	{
		owner.y = 64;
		world.method_8649(owner);
	}

	@BeforeAll
	static void loadTheModAsTheHostDoes() throws Exception {
		((ModInitializer) entrypoint("main")).onInitialize();
	}

	@AfterEach
	void leaveNoGhost() {
		world.entities.forEach(class_1309::method_31472);
		ticks(1);
	}

	@Test
	void hostFindsTheEntrypointsAndMixin() throws Exception {
		assertInstanceOf(ClientModInitializer.class, entrypoint("client"));
		assertInstanceOf(DataGeneratorEntrypoint.class, entrypoint("fabric-datagen"));
		String mixins = "/" + value("/fabric.mod.json", "mixins");
		assertEquals(ExampleClientMixin.class, Class.forName(value(mixins, "package") + "." + value(mixins, "client")));
	}

	@Test
	void tamedPetsGhostAppearsBeforeItsOwner() {
		owner.method_5808(10, 64, -5, 90, 0);
		class_1321 wolf = pet(12000);
		wolf.data.put("CollarColor", 14);
		class_1308 ghost = (class_1308) die(wolf);
		assertArrayEquals(new double[] {7.5, 65.2, -5, 20}, new double[] {ghost.x, ghost.y, ghost.z, ghost.health}, 1e-9);
		assertEquals(List.of(wolf.type, wolf.data, List.of(new class_1293(class_1294.field_5905, -1, 0, false, false))), List.of(ghost.type, ghost.data, ghost.effects));
		assertTrue(ghost.aiDisabled && ghost.invulnerable && ghost.noGravity && ghost.silent);
		class_268 team = world.scoreboard.teams.get("fantasmas");
		assertEquals(Set.of(ghost.method_5820(), owner.method_5820()), team.members);
		assertTrue(team.friendlyInvisibles && team.color == class_124.field_1075 && team.nameTagRule == class_270.class_271.field_1435);
		ticks(227);
		assertFalse(ghost.removed);
		ticks(1);
		assertTrue(ghost.removed);
	}

	@Test
	void noGhostWithoutATamedPetOfAPlayer() {
		class_1321 untamed = pet(0), ownedByAMob = pet(0);
		untamed.tamed = false;
		ownedByAMob.owner = pet(0);
		List.of(untamed, ownedByAMob, new class_1308()).forEach(this::die);
		assertEquals(List.of(owner), world.entities);
	}

	private class_1321 pet(int lived) {
		class_1321 pet = new class_1299<>("wolf", class_1321::new).method_5883(world);
		pet.tamed = true;
		pet.owner = owner;
		pet.field_6012 = lived;
		return pet;
	}

	private class_1309 die(class_1309 pet) {
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(pet, new class_1282());
		return world.entities.get(world.entities.size() - 1);
	}

	private void ticks(int count) {
		for (int n = 0; n < count; n++) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(new MinecraftServer());
	}

	private static Object entrypoint(String key) throws Exception {
		return Class.forName(value("/fabric.mod.json", key)).getDeclaredConstructor().newInstance();
	}

	private static String value(String resource, String key) throws Exception {
		Matcher matcher = Pattern.compile("\"" + key + "\": \\[?\"(.+?)\"").matcher(new String(LastGoodbyeTest.class.getResourceAsStream(resource).readAllBytes()));
		matcher.find();
		return matcher.group(1);
	}
}
