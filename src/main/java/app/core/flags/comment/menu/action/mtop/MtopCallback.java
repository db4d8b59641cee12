package app.core.flags.comment.menu.action.mtop;

import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopResult;

/** Hands the answer of one gateway request (requestCode says which) to its listener. */
public class MtopCallback implements net.mtop.callback.MtopCallback {
    public final int requestCode;
    public final Listener listener;

    /** Hears the answer (null when none came). */
    public interface Listener {
        void onResult(int requestCode, MtopResponse response);
    }

    public MtopCallback(int requestCode, Listener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public void onFinished(MtopResult result, Object context) {
        if (listener != null) {
            listener.onResult(requestCode, result == null ? null : result.response);
        }
    }
}
