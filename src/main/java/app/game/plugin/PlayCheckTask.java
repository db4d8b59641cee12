/*
 * Main-thread task posted after a successful play. It reads the offscreen flag stored for the game
 * id and the prepared game instance.
 */
package app.game.plugin;

import app.main.game.GameInstance;

public class PlayCheckTask implements Runnable {

	public final GamePreparedListener gamePreparedListener;

	public PlayCheckTask(GamePreparedListener gamePreparedListener) {
		this.gamePreparedListener = gamePreparedListener;
	}

	@Override
	public void run() {
		GameResolveListener resolveListener = gamePreparedListener.resolveListener;
		// The stored Boolean is unboxed, so an entry for the id must exist.
		if ((boolean) resolveListener.plugin.enabledGames.get(resolveListener.gameId)) {
			GameInstance gameInstance = gamePreparedListener.gameInstance;
		}
	}
}
