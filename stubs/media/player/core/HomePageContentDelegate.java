// Stand-in for the game engine's main-thread runner: posts work to the main looper.
package media.player.core;

import android.os.Handler;
import android.os.Looper;

public class HomePageContentDelegate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
