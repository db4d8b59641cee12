/*
 * Wraps a ResultCallback so that its onSuccess and onFailure run on the main thread. Calls from a
 * background thread are posted through a shared main-looper Handler, and calls already on the main
 * thread run at once. A null callback makes both methods do nothing.
 */
package im.accs.dispatch;

import android.os.Handler;
import android.os.Looper;

public class CallbackDispatcher<T> {

    public final ResultCallback callback;

    public CallbackDispatcher(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When the call is posted, the caller returns before onFailure runs, with code and error
     * passed on as given.
     */
    public void deliverFailure(final String code, final String error) {
        if(callback == null){
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(code, error);
                }
            });
        } else {
            callback.onFailure(code, error);
        }
    }

    public void deliverSuccess(final T result) {
        if(callback == null){
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } else {
            callback.onSuccess(result);
        }
    }

}
