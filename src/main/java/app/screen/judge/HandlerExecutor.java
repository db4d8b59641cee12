/*
 * Adapts a Handler to Executor by posting each Runnable to it, so tasks run later on the handler's
 * looper thread.
 */
package app.screen.judge;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(JudgeOptions builder, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable r) {
        handler.post(r);
    }
}
