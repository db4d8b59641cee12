package common.core.feed.util;

import app.main.onefeed.request.FeedbackResultListener;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Gateway listener of the cancel of a live reservation (mtop.youku.live.infoapi.unsubscribe): a successful answer calls onSuccess, anything else (no answer, an
 * error) calls onFail of the result listener.
 */
public class UnsubscribeListener implements e_2 {
    public final FeedbackResultListener listener;

    public UnsubscribeListener(FeedbackResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (listener == null) {
            return;
        }
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess()) {
            listener.onSuccess();
        } else {
            listener.onFail();
        }
    }
}
