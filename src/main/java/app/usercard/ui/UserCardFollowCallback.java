/*
 * Handles the user card's follow or unfollow response. On SUCCESS it inverts the view's following
 * flag, copies the flag into the card info and posts a PlaybackState2 event. It then updates the
 * follow button on the UI thread and reports isFollow to the dialog listener. A failed response or
 * any exception reports an error instead.
 */
package app.usercard.ui;

import com.youku.live.dago.widgetlib.component.DagoUserCardDialog;
import com.youku.live.dago.widgetlib.view.usercard.DagoUserCardView;
import com.youku.live.dago.widgetlib.view.usercard.UserCardInfo;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

import c.q0.j2.e.d.state.PlaybackState2;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 关注
 */
public class UserCardFollowCallback implements IRequestCallback {

    public final DagoUserCardView userCardView;

    public UserCardFollowCallback(DagoUserCardView v) {
        userCardView = v;
    }

    @Override
    public void onCallback(IResponse iResponse) {
        try {
            if (iResponse != null && "SUCCESS".equals(iResponse.getRetCode())) {
                // The new state comes from inverting the local flag, not from the response, so it
                // is right only if the request asked for the opposite of the current flag.
                userCardView.following = !userCardView.following;
                UserCardInfo userCardInfo = userCardView.userCardInfo;
                if (userCardInfo != null) {
                    userCardInfo.isFollower = userCardView.following;
                    PlaybackState2 playbackState = new PlaybackState2();
                    // The event carries ytid in elapsed and the new follow state in paused.
                    playbackState.elapsed = userCardInfo.ytid;
                    playbackState.paused = userCardView.following;
                    EventBus.getDefault().post(playbackState);
                }
                // View.post runs the button update on the UI thread, because this callback may
                // arrive on another thread.
                userCardView.post(new Runnable() {
                    @Override
                    public void run() {
                        userCardView.updateFollowButton(userCardView.following);
                    }
                });
                if (userCardView.viewListener != null) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The listener receives "1" when following and "0" otherwise.
                    hashMap.put("isFollow", userCardView.following ? "1" : "0");
                    ((DagoUserCardDialog.DialogViewListener) userCardView.viewListener).onFollowChanged(hashMap);
                }

            } else {
                if (userCardView.viewListener != null) {
                    ((DagoUserCardDialog.DialogViewListener) userCardView.viewListener).onError("关注失败");
                }
            }
        } catch (Exception e) {
            // Exceptions thrown anywhere above, including those from the listener calls, end up
            // here and report the same error message.
            if (userCardView.viewListener != null) {
                ((DagoUserCardDialog.DialogViewListener) userCardView.viewListener).onError("关注失败");
            }
        }
    }

}
