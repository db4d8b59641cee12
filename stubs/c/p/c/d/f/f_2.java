// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): a sign-in task
// that ends once, with a result or an exception; listeners added later are told at once.
package c.p.c.d.f;

import java.util.ArrayList;
import java.util.List;

public class f_2<T> {
    /** Told once, when the task has ended. */
    public interface Completion<T> {
        void onComplete(f_2<T> task);
    }

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Completion<T>> listeners = new ArrayList<>();

    /** Adds a listener; a task that has already ended tells it right away. */
    public f_2<T> a(Completion<T> listener) {
        boolean done;
        synchronized (this) {
            done = complete;
            if (!done) {
                listeners.add(listener);
            }
        }
        if (done) {
            listener.onComplete(this);
        }
        return this;
    }

    /** The exception the task ended with; null after a success or before the end. */
    public synchronized Exception c() {
        return exception;
    }

    /** The result of a successful task. */
    public synchronized T d() {
        return result;
    }

    /** Whether the task ended with a result. */
    public synchronized boolean e() {
        return complete && exception == null;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<Completion<T>> toCall;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Completion<T> listener : toCall) {
            listener.onComplete(this);
        }
    }
}
