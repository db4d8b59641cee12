/*
 * Runnable that cancels the wrapped OkHttp Call when run.
 */
package app.network.http.callback;

import okhttp3.Call;

public class CancelTask implements Runnable {
    public Call call;

    public CancelTask(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        // A null call does nothing, and a call that is already cancelled is left alone.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
