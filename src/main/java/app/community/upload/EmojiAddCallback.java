package app.community.upload;

import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Answers an emoji-collection add: tells the listener "success" or "fail", with the gateway
 * response as the event's data.
 */
public class EmojiAddCallback implements ActionListener {

    public final ActionListener actionListener;

    public EmojiAddCallback(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onAction(ActionEvent event) {
        if (actionListener == null) {
            return;
        }
        Object data = event == null ? null : event.data;
        boolean success = data instanceof MtopResponse && ((MtopResponse) data).isApiSuccess();
        actionListener.onAction(new ActionEvent(success ? "success" : "fail").withData(data));
    }
}
