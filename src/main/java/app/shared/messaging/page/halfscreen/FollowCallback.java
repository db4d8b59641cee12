package app.shared.messaging.page.halfscreen;

import android.view.View;

import com.youku.messagecenter.activity.halfscreen.MessageChatHalfScreenActivity;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Reply to the follow request of the half-screen chat's follow button: once the server accepted
 * it, the chat's other side counts as followed and the button hides. The page may ask again after
 * any reply.
 */
public class FollowCallback implements e_2 {
    public final MessageChatHalfScreenActivity activity;

    public FollowCallback(MessageChatHalfScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        activity.requestInProgress = false;
        MtopResponse response = event == null ? null : event.a;
        if (response == null || !response.isApiSuccess()) {
            return;
        }
        activity.isFollowed = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.followView != null) {
                    activity.followView.setVisibility(View.GONE);
                }
            }
        });
    }
}
