// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): runs a success listener on
// the given executor once its task has succeeded.
package c.p.c.d.f;

import c.p.c.d.c_2;

import java.util.concurrent.Executor;

public class d_2<T> implements f_2.Completion<T> {
    private final Executor executor;
    private final c_2<T> listener;

    public d_2(Executor executor, c_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final f_2<T> task) {
        if (!task.e()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(task.d());
            }
        });
    }
}
