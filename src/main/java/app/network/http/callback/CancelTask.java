package app.network.http.callback;

import w.f_2;

/**
 * Cancels one call when run; a null call or one already cancelled is left alone, so running it
 * twice does nothing more.
 */
public class CancelTask implements Runnable {
    public f_2 call;

    public CancelTask(f_2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
