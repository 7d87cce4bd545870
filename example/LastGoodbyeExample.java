// The host's part: loads the mod as Fabric Loader does, lets four pets die and ticks the server, as the game does, until no ghost is left.
import java.util.*;
import java.util.regex.*;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class LastGoodbyeExample {
	public static void main(String[] args) throws Exception {
		// Takes the first class name listed under main in fabric.mod.json; find must run before
		// group, which throws if nothing matched.
		Matcher main = Pattern.compile("\"main\": \\[\"(.+?)\"").matcher(new String(LastGoodbyeExample.class.getResourceAsStream("/fabric.mod.json").readAllBytes()));
		main.find();
		((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();

		class_3218 world = new class_3218();
		class_3222 player = new class_3222();
		player.y = 64;
		world.method_8649(player);
		// Both types build plain class_1321 pets; only their names differ, and a ghost prints its
		// type's name.
		class_1299<class_1321> wolves = new class_1299<>("wolf", class_1321::new), cats = new class_1299<>("cat", class_1321::new);
		class_1321 wolf = wolves.method_5883(world), cat = cats.method_5883(world), strayWolf = wolves.method_5883(world);
		class_1496 horse = new class_1299<>("horse", class_1496::new).method_5883(world);
		wolf.tamed = cat.tamed = horse.tame = true;
		wolf.owner = cat.owner = strayWolf.owner = player;
		horse.ownerUuid = player.uuid;
		wolf.field_6012 = 30000;
		cat.field_6012 = 1000;
		horse.field_6012 = 12000;
		// strayWolf has an owner but is not tamed, and none of the pets is ever added to the
		// world.
		for (class_1309 pet : List.of(wolf, cat, horse, strayWolf)) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(pet, new class_1282());
		// Index 0 is the player, so every later entity in the world is a ghost spawned by these
		// deaths.
		List<class_1309> ghosts = new ArrayList<>(world.entities.subList(1, world.entities.size()));
		class_268 team = world.scoreboard.teams.get("fantasmas");
		System.out.println("team fantasmas " + team.members + ": friendly invisibles " + team.friendlyInvisibles + ", " + team.color + ", " + team.nameTagRule);

		// Tick 0 runs no server tick and shows the ghosts as they appear; heard is the next unread
		// index of world.asked, so each sound or particle prints once.
		for (int tick = 0, heard = 0; !ghosts.isEmpty(); tick++) {
			if (tick > 0) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(new MinecraftServer());
			for (; heard < world.asked.size(); heard++) System.out.println("tick " + tick + ": the world plays " + world.asked.get(heard));
			// A copy is walked because ghosts shrinks inside the loop, which would break an
			// iterator over the live list.
			for (class_1309 ghost : List.copyOf(ghosts)) {
				String said = "tick " + tick + ": the " + ghost.method_5864().name + "'s ghost";
				if (ghost.method_31481()) {
					ghosts.remove(ghost);
					System.out.println(said + " vanishes");
				} else if (tick % 20 == 0) {
					System.out.println(said + " is at " + where(ghost) + ", the player at " + where(player));
				}
			}
			// The player walks 0.05 a tick in +x for the first 100 ticks, 5 blocks in all, so
			// ghosts have a moving owner to follow.
			if (tick < 100) player.x += 0.05;
		}
	}

	private static String where(class_1309 entity) {
		return String.format("(%.2f, %.2f, %.2f)", entity.method_23317(), entity.method_23318(), entity.method_23321());
	}
}
