package app.auth.task.api;

import java.util.ArrayList;
import java.util.List;

/** The result of an account call that ends later: a value or an exception. */
public class Task<T> {
    /** Hears the task end (once). */
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Calls the listener when the task ends (at once when it has ended). */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    void finish(T value, Exception error) {
        List<OnCompleteListener<T>> toCall;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : toCall) {
            listener.onComplete(this);
        }
    }

    /** Ends the task (first end wins); for the task's source. */
    public static <T> void complete(Task<T> task, T value, Exception error) {
        task.finish(value, error);
    }
}
