package app.youku.game;

import android.os.SystemClock;

/** A mini game running in a pop-up, with the stopwatch that times the current round. */
public class GameInstance {

    public final Stopwatch stopwatch = new Stopwatch();

    /** Times a round from its start (or its last reset). */
    public static class Stopwatch {
        private long startMs = SystemClock.elapsedRealtime();

        /** Starts timing again from now. */
        public void reset() {
            startMs = SystemClock.elapsedRealtime();
        }
    }
}
