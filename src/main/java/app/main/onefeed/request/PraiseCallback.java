package app.main.onefeed.request;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Tells the listener whether a praise add (isPraise) or cancel went through.
 */
public class PraiseCallback implements e_2 {
    public final FeedbackResultListener listener;
    public final PraiseRequest request;
    public final boolean isPraise;

    public PraiseCallback(FeedbackResultListener listener, PraiseRequest request, boolean isPraise) {
        this.listener = listener;
        this.request = request;
        this.isPraise = isPraise;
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
