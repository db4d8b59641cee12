package app.binder;

/** A resolution shown to the user (e.g. updating mobile services); its listener hears the result (0: resolved). */
public class SolutionTask {
    public interface ResultListener {
        void onComplete(int result);
    }

    public final ResultListener listener;

    public SolutionTask(ResultListener listener) {
        this.listener = listener;
    }

    /** The resolution ended with result. */
    public void finish(int result) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }
}
