// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): runs a failure listener on
// the given executor once its task has failed.
package c.p.c.d.f;

import java.util.concurrent.Executor;

public class b_2<T> implements f_2.Completion<T> {
    private final Executor executor;
    private final c.p.c.d.b_2 listener;

    public b_2(Executor executor, c.p.c.d.b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final f_2<T> task) {
        final Exception e = task.c();
        if (task.e() || e == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });
    }
}
