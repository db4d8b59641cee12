/*
 * Runnable that calls close() on the held EvneLorGameView each time it runs.
 */
package app.evnelor.handler;

import com.youku.evnelor.view.EvneLorGameView;

public class GameViewHideRunnable implements Runnable {
    public final EvneLorGameView gameView;

    public GameViewHideRunnable(EvneLorGameView evneLorGameView) {
        this.gameView = evneLorGameView;
    }

    @Override
    public void run() {
        this.gameView.close();
    }
}
