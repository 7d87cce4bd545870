package pelmemex.lastgoodbye;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1496;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_268;
import net.minecraft.class_270;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spawns a temporary ghost copy of a dead owned mob, which follows its owner and then disappears.
 * All ghost state lives in one static list shared across every world.
 */
public class LastGoodbye implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("last-goodbye");

	// Guardamos el dueño (owner) para saber a quién seguir
	private static final List<GhostData> activeGhosts = new ArrayList<>();
	/**
	 * Records are immutable, so the tick handler replaces an entry to advance age. lateralOffset
	 * and verticalOffset are fixed at spawn and reused every tick to keep formation.
	 */
	private record GhostData(class_1308 entity, class_3222 owner, int age, int maxAge, float initialYaw, double lateralOffset, double verticalOffset) {}

	@Override
	public void onInitialize() {
		// Only deaths with an owning player spawn a ghost; a null player lookup in the horse
		// branch skips it.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			// Lógica de detección de mascotas y caballos
			if (entity instanceof class_1321 tameable && tameable.method_6181()) {
				if (tameable.method_35057() instanceof class_3222 player) {
					spawnGhost((class_3218) entity.method_37908(), tameable, player);
				}
			} else if (entity instanceof class_1496 horse) {
				if (horse.method_6727() && horse.method_6139() != null) {
					class_3222 player = (class_3222) ((class_3218) entity.method_37908()).method_14190(horse.method_6139());
					if (player != null) spawnGhost((class_3218) entity.method_37908(), horse, player);
				}
			}
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Filtramos los que se tienen que ir
			List<GhostData> toRemove = new ArrayList<>();

            // Entries go into toRemove instead of being removed while iterating activeGhosts,
            // which would throw ConcurrentModificationException.
            for (GhostData data : activeGhosts) {
                if (data.entity.method_31481()) {
                    toRemove.add(data);
                    continue;
                }

				// Actualizamos cada fantasma individualmente
                updateGhost(data);

				// Si toca irse: ¡BOOM!
				if (data.age > data.maxAge) {
					class_3218 world = (class_3218) data.entity.method_37908();
					// Sonido y Partículas
					world.method_43128(null, data.entity.method_23317(), data.entity.method_23318(), data.entity.method_23321(),
							class_3417.field_26980, class_3419.field_15254, 1.0F, 0.6F);

					world.method_14199(class_2398.field_17909,
							data.entity.method_23317(), data.entity.method_23318() + 0.5, data.entity.method_23321(),
							1, 0.0, 0.0, 0.0, 0.0);

                    // A ghost is dropped once age exceeds maxAge, so it gets maxAge + 2 updates
                    // (ages 0 through maxAge + 1).
                    data.entity.method_31472();
                    toRemove.add(data);
				}
			}
            activeGhosts.removeAll(toRemove);

			// Avanzamos edad
			for (int i = 0; i < activeGhosts.size(); i++) {
				GhostData d = activeGhosts.get(i);
				activeGhosts.set(i, new GhostData(d.entity, d.owner, d.age + 1, d.maxAge, d.initialYaw, d.lateralOffset, d.verticalOffset));
			}
		});
	}

	private void spawnGhost(class_3218 world, class_1308 original, class_3222 owner) {
		// Caps the list: at 16 entries the oldest is removed first, so it never holds more than 16
		// and orden stays at most 15.
		if (activeGhosts.size() > 15) {
			GhostData oldest = activeGhosts.remove(0);
			oldest.entity().method_31472();
		}

		class_1308 ghost = (class_1308) original.method_5864().method_5883(world);
		if (ghost != null) {
			class_2487 nbt = new class_2487();
			original.method_5652(nbt);
			// The "UUID" entry is dropped from the copied tag so the ghost doesn't take it from
			// the original.
			nbt.method_10551("UUID");
			ghost.method_5749(nbt);

			ghost.method_6033(ghost.method_6063());

			float initialYaw = owner.method_36454();

			// --- Cálculo de Formación en Cuadrícula ---
			// 1. Obtenemos los vectores hacia donde mira el jugador
			class_243 mirada = owner.method_5828(1.0f); // Hacia dónde mira (3D)
			// The cross product with up is (-z, 0, x), which always lies flat and points sideways
			// from the look direction.
			class_243 derechaVec = mirada.method_1036(new class_243(0, 1, 0)).method_1029(); // Perpendicular (Izquierda/Derecha)

			int orden = activeGhosts.size(); // 0, 1, 2, 3...

			// 2. Calculamos la posición en la matriz (Filas de 5)
			int fila = orden / 5;
			// Five per row: orden 7 gives row 1, slot 2.
			int posicionEnFila = orden % 5;

			// --- LÓGICA DE SIMETRÍA PERFECTA ---
			// Alternamos izquierda (-1) y derecha (+1) desde el centro

			double desplazarLado = 0;
			if (posicionEnFila > 0) {
				// Calculamos el "escalón" (1, 1, 2, 2...)
				// Esto hace que 1 y 2 estén al mismo nivel (primera fila lateral)
				// 3 y 4 estén a un segundo nivel
				double multiplicador = (posicionEnFila + 1) / 2;

				// Multiplicamos por 1.8 bloques para separarlos
				// Multiplicamos por (-1) o (1) para alternar lados: -1, +1, -1, +1...
				desplazarLado = (1.8 * multiplicador) * (posicionEnFila % 2 == 1 ? -1 : 1);
			}

			// Offset vertical: subimos de fila cada 5 fantasmas
			double desplazarArriba = fila * 2.0;

            // --- SONIDO DE COMPAÑÍA ---
            // Solo suena si ya hay otros fantasmas
            if (orden >= 1) {
                // orden ranges from 1 to 15 here, so pitch runs from 0.5 to 1.9.
                float pitch = 0.4f + (orden * 0.1f); // Cada uno suena más agudo
                // Sonido principal
                world.method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                        class_3417.field_14898, class_3419.field_15254, 0.8f, pitch);

                // Sonido secundario
                world.method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                        class_3417.field_14739, class_3419.field_15254, 0.5f, 0.8f);
            }

			// 4. Posicionamos al fantasma lejos del jugador (2.5 bloques)

			double spawnX = owner.method_23317() + (mirada.field_1352 * 2.5) + (derechaVec.field_1352 * desplazarLado);
			// Only the x and z of the look vector are used, so looking up or down shortens the
			// 2.5-block forward distance.
			double spawnZ = owner.method_23321() + (mirada.field_1350 * 2.5) + (derechaVec.field_1350 * desplazarLado);
			double spawnY = owner.method_23318() + 1.2 + desplazarArriba;

			ghost.method_5808(spawnX, spawnY, spawnZ, original.method_36454(), original.method_36455());

			// Estado del fantasma
			ghost.method_5977(true);
			ghost.method_5684(true);
			ghost.method_5875(true);
			ghost.method_5803(true);

			// Cuanto más vivió la mascota, más dura el fantasma
			int ticksVividos = original.field_6012;
			// Under 6000 ticks: 40. From 6000 to 23999: linear from 100 up to almost 480, e.g.
			// 15000 gives 100 + 0.5 × 380 = 290. From 24000 on: 480. The step from 40 to 100 at
			// 6000 is built in.
			int duracionFinal = (ticksVividos < 6000) ? 40 : (ticksVividos < 24000) ? 100 + (int)(((float)(ticksVividos-6000) / 18000) * 380) : 480;

			// Invisibilidad; duración -1 significa "Infinito"
			ghost.method_6092(new class_1293(class_1294.field_5905, -1, 0, false, false));

			// --- LÓGICA DE EQUIPO (TEAM) ---
			class_2995 scoreboard = world.method_14170();

			// 1. Nombre del equipo interno (sin espacios/colores raros, "fantasmas" está bien)
			String teamName = "fantasmas";

			// 2. Buscamos si ya existe
			class_268 team = scoreboard.method_1153(teamName);

			// 3. Si no existe, LO CREAMOS desde cero
			if (team == null) {
				// The team is looked up by name first, so it is created once per scoreboard and
				// later ghosts reuse it.
				team = scoreboard.method_1171(teamName); // Creamos el equipo vacío
				team.method_1143(true); // Amigo Invisible: TODOS los fantasmas están en el mismo team

				team.method_1141(class_124.field_1075);
				team.method_1145(class_270.class_271.field_1435);
			}

			// 5. Metemos al Fantasma y al dueño en el Team
			scoreboard.method_1172(ghost.method_5820(), team);
			// The owner joins the same team as every ghost.
			scoreboard.method_1172(owner.method_5820(), team);

			world.method_8649(ghost);
			activeGhosts.add(new GhostData(ghost, owner, 0, duracionFinal, initialYaw, desplazarLado, desplazarArriba));
		}
	}

	// Mueve al fantasma cada tick según su edad
	private void updateGhost(GhostData data) {
		class_1308 ghost = data.entity;
		class_3222 player = data.owner;

		// 1. El fantasma mira hacia el jugador
		ghost.method_5702(player.method_5671().method_9219(), player.method_19538());

		// 2. FASES
		// age < 20: Inmóvil
		// después: se eleva (vida corta) o gira alrededor del jugador

		if (data.age < 20) {
			// FASE 0: quieto durante el primer segundo (20 ticks)

			// Partículas leves de carga
			if (data.age == 1) ghost.method_37908().method_8406(class_2398.field_11204, ghost.method_23317(), ghost.method_23318(), ghost.method_23321(), 0, 0.1, 0);

		} else {
			// --- FASE 1: el fantasma se mueve ---

			if (data.maxAge <= 40) {
				// Si vive muy poco, simplemente se eleva despacio
				// Sin moverse de donde apareció
				ghost.method_5859(ghost.method_23317(), ghost.method_23318() + 0.005, ghost.method_23321());
			} else {
				// --- MOVIMIENTO HELICOIDAL ---
				// Sensación de seguir al jugador mirando a donde él mira,
				// pero con toque de danza etérea.

				// 1. PROGRESO (0.0 a 1.0)
				float progreso = (float)(data.age - 20) / (data.maxAge - 20);

				// 2. RADIO (Cerca al principio, se expande al final)
				double radioBase = (ghost instanceof class_1496) ? 3.5 : 2.0;
				// The progreso denominator is at least 80 in this branch, since maxAge is either
				// 40 or at least 100.
				double radioActual = radioBase + (progreso * 1.0);

				// 3. EL ÁNGULO
				// Empezamos 90 grados desplazados del yaw inicial del jugador, orbitando.
				double offsetRadianes = Math.toRadians(data.initialYaw + 90);

				// Velocidad del orbitado (0.04 es suave)
				double angulo = offsetRadianes + ((data.age - 20) * 0.04);

				// 4. POSICIÓN FINAL
				// Coseno/Seno para el círculo + La posición actual del jugador (agarramos player.method_23317 dinámico)
				double baseX = Math.cos(angulo);
				// The angle grows 0.04 rad per tick, so one full orbit takes about 157 ticks.
				double baseZ = Math.sin(angulo);

				// Aplicamos el Radio
				// ¡OJO! IMPORTANTE: Sumamos también el lateralOffset que le calculamos en el spawn!
				// Así respetan su posición número 1, 2, 3 en la formación de "Pelotón"
				double x = player.method_23317() + (baseX * radioActual) + (-baseZ * data.lateralOffset);
				// lateralOffset is applied along (-sin, cos), perpendicular to the radius, so
				// formation slots keep their side spacing while orbiting.
				double z = player.method_23321() + (baseZ * radioActual) + (baseX * data.lateralOffset);

				// Altura: Cintura + dispersión vertical + desvanecimiento hacia el cielo
				double y = player.method_23318() + 1.2 + data.verticalOffset + (data.age * 0.015);

				ghost.method_5859(x, y, z);
			}

			// --- PARTÍCULAS ---
			if (data.age % 10 == 0) {
				ghost.method_37908().method_8406(class_2398.field_23114,
						ghost.method_23317(), ghost.method_23318() + 0.3, ghost.method_23321(), 0, 0.02, 0);
			}
			// The float cast avoids integer division; these particles appear only in the last 20%
			// of the lifetime.
			if ((float)data.age / data.maxAge > 0.8) {
				ghost.method_37908().method_8406(class_2398.field_11207,
						ghost.method_23317(), ghost.method_23318() + 0.5, ghost.method_23321(), 0, 0.05, 0);
			}
		}
	}
}
