// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): the task executors; b runs on the main thread.
package c.p.c.d;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final e_2 a = new e_2();

    public final Executor b = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
