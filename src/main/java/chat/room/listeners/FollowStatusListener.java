/*
 * Reacts to follow-state events for the room owner. onFollowFailed stores the given flag in the
 * fragment. When the flag is true, it also shows the button as followed with gradient text and
 * sends a follow signal naming the room, the logged-in user and the owner. The signal's result
 * code is then handed to RoomUtils.finishIfRoomGone with the activity. onFollowChanged does
 * nothing.
 */
package chat.room.listeners;

import android.widget.Button;

import chat.message.text.MessageTextUtils;
import app.seltenex.request.callback.FollowSignalCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.FollowManager;
import app.room.service.RoomUtils;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class FollowStatusListener implements FollowManager.FollowStateListener {


    public final ChatRoomFragment fragment;
    public final Button button;

    public FollowStatusListener(ChatRoomFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }
    
    @Override
    public void onFollowFailed(boolean follow) {
        // The flag is written for both true and false; only true touches the button or sends the
        // signal.
        fragment.ownerFollowed = follow;
        if (follow) {
            String userId = RoomUtils.getLoginUserId();
            // On false the button keeps whatever text it had.
            button.setText("已关注");
            MessageTextUtils.applyGradientText(button);
            SelteNexRequests.sendFollowSignal(fragment.getActivity(),
                    RoomInfoManager.getInstance().getRoomId(),
                    userId,
                    fragment.roomInfo.ownerYtid,
                    new FollowSignalCallback(new FollowSignalCallback.Listener() {
                        @Override
                        public void onSuccess(StatusGetResponseDO rsp) {
                            // A null response skips the result-code check.
                            if (rsp != null) {
                                RoomUtils.finishIfRoomGone(rsp.resultCode,
                                        fragment.getActivity());
                            }
                        }
                    }));
        }
    }

    @Override
    public void onFollowChanged(boolean follow) {

    }
}
