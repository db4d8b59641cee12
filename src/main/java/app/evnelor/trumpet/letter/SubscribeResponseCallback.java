package app.evnelor.trumpet.letter;

import com.youku.evnelor.view.push.OpenPersonalLetterView;

import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * Reply to the push switch query. When the switch is already on the result is broadcast and the
 * layer closes; otherwise the subscriber runs on the main thread to ask the user.
 */
public class SubscribeResponseCallback implements MtopCallback {

    public final OpenPersonalLetterView view;
    public final Runnable subscriber;

    public SubscribeResponseCallback(OpenPersonalLetterView view, Runnable subscriber) {
        this.view = view;
        this.subscriber = subscriber;
    }

    @Override
    public void onFinished(MtopResult result, Object context) {
        MtopResponse response = result == null ? null : result.response;
        boolean switchOn = false;
        if (response != null && response.isApiSuccess() && response.getDataJsonObject() != null) {
            switchOn = response.getDataJsonObject().optBoolean("flag", false);
        }
        if (switchOn) {
            OpenPersonalLetterView.sendResultBroadcast(view, "", true);
            view.timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.closeOnce();
                }
            });
        } else {
            view.timeoutHandler.post(subscriber);
        }
    }
}
