package app.community.mtop;

import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Hands a community gateway call's response to the caller's listener, as the data of an action
 * event. It keeps the user id and api the call was made for.
 */
public class MtopResultListener implements e_2 {

    public final String userId;
    public final String api;
    public final ActionListener actionListener;

    public MtopResultListener(String userId, String api, ActionListener actionListener) {
        this.userId = userId;
        this.api = api;
        this.actionListener = actionListener;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        if (actionListener != null) {
            actionListener.onAction(ActionEvent.obtainEvent().withData(response));
        }
    }
}
