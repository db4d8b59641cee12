/*
 * Wraps a swappable task behind one fixed Runnable: mRunnable reads mTask each time it runs, so
 * replacing mTask changes what an already posted mRunnable does, and a null task makes it a no-op.
 */
package app.player.util4;

public class TimerWrapper {
    public Runnable mTask;
    public final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Runnable task = mTask;
            if (DebugLog.verbose) {
                DebugLog.info("AXPPLAYER", TimerWrapper.this.toString());
            }
            if (task == null) {
                return;
            }
            task.run();

        }
    };

    public TimerWrapper(String tag) {
    }

    @Override
    public String toString() {
        return "TimerWrap=" + hashCode() + ", mTask=" + (mTask == null ? null : mTask.hashCode()) + ", mRunnable=" + mRunnable.hashCode();
    }
}
