// Stand-in for the Honor push SDK's internals (core.push.kit.internal.util.flow, obfuscated name):
// one request to the push service; complete() hands its result to the listener that made it:
// success when the status code is 0, else the error.
package core.push.kit.internal.util.flow;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;

public class BaseActivity2 {
    public interface ResultListener {
        void onSuccess(Object result);

        void onFailure(ApiException error);
    }

    public final ResultListener listener;

    public BaseActivity2(ResultListener listener) {
        this.listener = listener;
    }

    public void complete(Context context, ApiException status, Object result) {
        if (listener == null) {
            return;
        }
        if (status == null || status.getErrorCode() == 0) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(status);
        }
    }
}
