/*
 * Main-thread task that clears the plugin's current game. It optionally resets the engine, then
 * empties gameId, gameInstance and the container reference and hides the stub. Nothing happens
 * when no instance is held.
 */
package app.game.plugin;

import app.main.game.GameInstance;

public class GameHideTask implements Runnable {

	public final GamePlugin plugin;
	public final boolean resetEngine;

	public GameHideTask(GamePlugin plugin, boolean resetEngine) {
		this.plugin = plugin;
		this.resetEngine = resetEngine;
	}

	@Override
	public void run() {
		GameInstance gameInstance = plugin.gameInstance;
		if (null != gameInstance) {
			if (resetEngine) {
				gameInstance.engine.reset();
			}

			plugin.gameId = "";
			plugin.gameInstance = null;
			plugin.mGameContainer = null;
			plugin.viewStub.hide();
		}
	}

}
