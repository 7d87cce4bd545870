/*
 * Client-only entry point whose initialization hook is empty, so it adds no client-side behavior.
 */
package pelmemex.lastgoodbye;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LastGoodbyeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}

}
