package app.lib.oneconfig.fetch;

import android.util.Log;

import app.occ.callback.OccCallback;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Hands the app config answer to the caller's callback: the response's bytes as text on success,
 * its message otherwise. Logs how long preparing the request took.
 */
public class TimedFetchCallback implements e_2 {
    public final OccCallback callback;
    public final long prepareTime;

    public TimedFetchCallback(OccCallback callback, long prepareTime) {
        this.callback = callback;
        this.prepareTime = prepareTime;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event != null ? event.a : null;
        Log.d("OneConfig", "app config answered, request prepared in " + prepareTime + " ms");
        if (callback == null) {
            return;
        }
        if (response != null && response.isApiSuccess() && response.getBytedata() != null) {
            callback.onConfigSuccess(new String(response.getBytedata()));
        } else {
            callback.onConfigFailure(response != null ? response.getRetMsg() : "no response");
        }
    }
}
