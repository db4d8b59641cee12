package player.trace;

import android.util.Log;

/** Timing spans for player steps: a span records its name and start, and on finish its duration. */
public class TraceUtil {
    public static final String TAG = "PlayerTrace";

    public abstract static class Span {
        public String name;
        public long startTime;
        public long endTime;

        public void finish() {
            endTime = System.currentTimeMillis();
            onFinish();
        }

        protected abstract void onFinish();
    }

    /** A span that writes its duration to the log. */
    public static class LogSpan extends Span {
        @Override
        protected void onFinish() {
            Log.d(TAG, name + " took " + (endTime - startTime) + " ms");
        }
    }
}
