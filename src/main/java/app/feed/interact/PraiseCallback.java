package app.feed.interact;

import c.q0.g4.praise.model.PraiseParams;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Ends a praise (add) or its cancel: on success the params take the new state and count, then
 * the listener is told.
 */
public class PraiseCallback implements e_2 {
    public final RequestListener listener;
    public final PraiseParams params;
    public final boolean add;

    public PraiseCallback(RequestListener listener, PraiseParams params, boolean add) {
        this.listener = listener;
        this.params = params;
        this.add = add;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess()) {
            if (params != null && params.praised != add) {
                params.praised = add;
                params.praiseCount = Math.max(0, params.praiseCount + (add ? 1 : -1));
            }
            if (listener != null) {
                listener.onSuccess(InteractCallback.toJson(response));
            }
        } else if (listener != null) {
            listener.onFailure(response == null ? "" : response.getRetCode(), response == null ? "" : response.getRetMsg());
        }
    }
}
