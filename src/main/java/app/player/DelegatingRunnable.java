/*
 * Runs the wrapped runnable when run; the player passed to the constructor is not kept.
 */
package app.player;

import com.youku.player2.PlayerImpl;

public class DelegatingRunnable implements Runnable {

    public final Runnable runnable;

    public DelegatingRunnable(PlayerImpl playerImpl, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
