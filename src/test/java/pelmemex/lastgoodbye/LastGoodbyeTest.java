/*
 * Drives the mod only through the stub events. The main entrypoint named in fabric.mod.json is
 * built and initialized once, a death is fired through ServerLivingEntityEvents.AFTER_DEATH, and
 * time passes through ServerTickEvents.END_SERVER_TICK. Each test has a world holding just the
 * owner, so the ghost is read as the world's last entity. Listeners stay in the static events
 * across tests, so each test ends by discarding every entity and running one tick.
 */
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
	/**
	 * JUnit builds a new instance for each test method by default, so every test starts with its
	 * own world and owner.
	 */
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
		// Marks every entity removed, the owner too, and runs one tick before the next test
		// begins.
		world.entities.forEach(class_1309::method_31472);
		ticks(1);
	}

	@Test
	void hostFindsTheEntrypointsAndMixin() throws Exception {
		assertInstanceOf(ClientModInitializer.class, entrypoint("client"));
		assertInstanceOf(DataGeneratorEntrypoint.class, entrypoint("fabric-datagen"));
		// The first mixin config in fabric.mod.json is loaded as a classpath resource, hence the
		// leading slash; its package and client entries together must name ExampleClientMixin.
		String mixins = "/" + value("/fabric.mod.json", "mixins");
		assertEquals(ExampleClientMixin.class, Class.forName(value(mixins, "package") + "." + value(mixins, "client")));
	}

	@Test
	void tamedPetsGhostAppearsBeforeItsOwner() {
		// Yaw 90 makes method_5828 give the look vector (-1, 0, 0), so the expected x of 7.5 is
		// 2.5 ahead of the owner's 10.
		owner.method_5808(10, 64, -5, 90, 0);
		class_1321 wolf = pet(12000);
		wolf.data.put("CollarColor", 14);
		world.method_8649(wolf);
		class_1308 ghost = (class_1308) die(wolf);
		assertArrayEquals(new double[] {7.5, 65.2, -5, 20}, new double[] {ghost.x, ghost.y, ghost.z, ghost.health}, 1e-9);
		assertEquals(List.of(wolf.type, wolf.data, List.of(new class_1293(class_1294.field_5905, -1, 0, false, false))), List.of(ghost.type, ghost.data, ghost.effects));
		assertTrue(ghost.aiDisabled && ghost.invulnerable && ghost.noGravity && ghost.silent);
		class_268 team = world.scoreboard.teams.get("fantasmas");
		assertEquals(Set.of(ghost.method_5820(), owner.method_5820()), team.members);
		assertTrue(team.friendlyInvisibles && team.color == class_124.field_1075 && team.nameTagRule == class_270.class_271.field_1435);
		// With field_6012 at 12000 the ghost is still there after 227 ticks and gone on the 228th.
		ticks(227);
		assertFalse(ghost.removed);
		ticks(1);
		assertTrue(ghost.removed);
	}

	@Test
	void tameHorsesGhostIsAHorse() {
		class_1309 ghost = die(horse());
		assertEquals("horse", ghost.type.name);
		ticks(21);
		assertEquals(3.5, distanceToOwner(ghost), 1e-9);
	}

	@Test
	void noGhostWithoutATamedPetOfAPlayer() {
		class_1321 untamed = pet(0), ownedByAMob = pet(0);
		untamed.tamed = false;
		ownedByAMob.owner = pet(0);
		class_1496 untamedHorse = horse(), strangersHorse = horse();
		untamedHorse.tame = false;
		strangersHorse.ownerUuid = UUID.randomUUID();
		List.of(untamed, ownedByAMob, untamedHorse, strangersHorse, new class_1308()).forEach(this::die);
		assertEquals(List.of(owner), world.entities);
	}

	@Test
	void ghostsStandInRanksSixteenAtMost() {
		for (int n = 0; n < 17; n++) die(pet(0));
		List<class_1309> ghosts = world.entities.subList(1, 18);
		// the owner looks to +z, so his right is -x
		double[][] places = {{0, 65.2}, {1.8, 65.2}, {-1.8, 65.2}, {3.6, 65.2}, {-3.6, 65.2}, {0, 67.2}};
		// Ranks hold five: the first stands at x 0, the next ones alternate sides 1.8 apart, and
		// the sixth starts a row 2 higher.
		for (int n = 0; n < 6; n++) assertArrayEquals(places[n], new double[] {ghosts.get(n).x, ghosts.get(n).y}, 1e-9);
		assertEquals(List.of("field_14898 at 0.00 64.00 0.00 pitch 0.5", "field_14739 at 0.00 64.00 0.00 pitch 0.8",
				"field_14898 at 0.00 64.00 0.00 pitch 0.6"), world.asked.subList(0, 3));
		assertTrue(ghosts.get(0).removed);
		assertEquals(16, ghosts.stream().filter(ghost -> !ghost.removed).count());
	}

	@Test
	void shortLivedGhostWaitsRisesAndVanishes() {
		class_1309 ghost = die(pet(5999));
		ticks(20);
		assertEquals(65.2, ghost.y, 1e-9);
		ticks(21);
		assertEquals(65.2 + 21 * 0.005, ghost.y, 1e-9);
		assertFalse(ghost.removed);
		ticks(1);
		assertTrue(ghost.removed);
		// After 14 particle entries come the sound and the burst, at z 2.5 in front of the owner,
		// who faces +z; the burst is 0.5 higher.
		assertEquals(List.of("field_26980 at 0.00 65.31 2.50 pitch 0.6", "1 field_17909 at 0.00 65.81 2.50"), world.asked.subList(14, 16));
		// a particle at age 1, the trail at 20, 30 and 40, fading ones from 32 on, then the sound and the burst
		assertEquals(16, world.asked.size());
	}

	@Test
	void longLivedGhostCirclesItsMovingOwner() {
		class_1309 ghost = die(pet(24001));
		// Moving the owner to x -5 turns the ghost at x 0 toward him: atan2(0, -5) is 180 degrees,
		// less 90 gives the yaw of 90.
		owner.method_5859(-5, 64, 2.5);
		ticks(20);
		assertEquals(90, ghost.yaw, 1e-4);
		ticks(1);
		assertEquals(2, distanceToOwner(ghost), 1e-9);
		assertEquals(64 + 1.2 + 20 * 0.015, ghost.y, 1e-9);
		ticks(230);
		assertEquals(2.5, distanceToOwner(ghost), 1e-6);
		ticks(231);
		assertTrue(ghost.removed);
	}

	@Test
	void ghostRemovedByAnythingElseIsDropped() {
		// A ghost discarded before its time gets no sound or burst, and after 42 ticks it no
		// longer holds the first place, so the next ghost stands at x 0.
		die(pet(0)).method_31472();
		ticks(42);
		assertEquals(0, die(pet(0)).x, 1e-9);
		assertEquals(List.of(), world.asked);
	}

	private class_1321 pet(int lived) {
		class_1321 pet = new class_1299<>("wolf", class_1321::new).method_5883(world);
		pet.tamed = true;
		pet.owner = owner;
		pet.field_6012 = lived;
		return pet;
	}

	private class_1496 horse() {
		class_1496 horse = new class_1299<>("horse", class_1496::new).method_5883(world);
		horse.tame = true;
		horse.ownerUuid = owner.uuid;
		horse.field_6012 = 6000;
		return horse;
	}

	/**
	 * Returns the world's last entity, which is the new ghost only if the mod spawned one;
	 * otherwise it is whatever was added before.
	 */
	private class_1309 die(class_1309 pet) {
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(pet, new class_1282());
		return world.entities.get(world.entities.size() - 1);
	}

	private void ticks(int count) {
		for (int n = 0; n < count; n++) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(new MinecraftServer());
	}

	private double distanceToOwner(class_1309 ghost) {
		return Math.hypot(ghost.x - owner.x, ghost.z - owner.z);
	}

	private static Object entrypoint(String key) throws Exception {
		return Class.forName(value("/fabric.mod.json", key)).getDeclaredConstructor().newInstance();
	}

	private static String value(String resource, String key) throws Exception {
		// The optional bracket lets one pattern read an array entry such as main or a plain string
		// such as package; only the first match counts, and group throws when nothing matched.
		Matcher matcher = Pattern.compile("\"" + key + "\": \\[?\"(.+?)\"").matcher(new String(LastGoodbyeTest.class.getResourceAsStream(resource).readAllBytes()));
		matcher.find();
		return matcher.group(1);
	}
}
