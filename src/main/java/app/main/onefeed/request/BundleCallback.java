package app.main.onefeed.request;

import android.os.Bundle;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Tells the listener whether the interaction sent from args went through.
 */
public class BundleCallback implements e_2 {
    public final FeedbackResultListener listener;
    public final Bundle args;

    public BundleCallback(FeedbackResultListener listener, Bundle args) {
        this.listener = listener;
        this.args = args;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (listener == null) {
            return;
        }
        if (event != null && event.a != null && event.a.isApiSuccess()) {
            listener.onSuccess();
        } else {
            listener.onFail();
        }
    }
}
