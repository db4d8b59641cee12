/*
 * Measures frames per second: each Choreographer frame counts into the shared FpsState, and the
 * callback reposts itself until stopped is set, so a caller posts it once to start it.
 */
package app.player.util4;

import android.view.Choreographer;

    /**
     * Whenever a new frame is ready
     */
    public class FpsFrameCallback implements Choreographer.FrameCallback {
        /*
         * FPS statistics
         */
        public final FpsState state;

        public FpsFrameCallback(FpsState state) {
            this.state = state;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            if (state.startTime == 0) { // first time
                state.startTime = frameTimeNanos;
            }
            // Once a window reaches one second, fps is the count divided by its length, truncated:
            // 59 frames over 1.002 s gives 58.
            float period = (float) (frameTimeNanos - state.startTime) / 1000000000.0f; // nanosec -> sec
            if (period < 1.0f) {
                state.frameCount++;
            } else {
                state.fps = (int) ((state.frameCount / period));
                DebugLog.logFlow("FpsWrap", "fps:" + state.fps);
                state.frameCount = 0;
                state.startTime = 0;
            }
            if (!state.stopped) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }

    }
