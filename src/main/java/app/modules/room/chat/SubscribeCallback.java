package app.modules.room.chat;

import android.widget.Button;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.ykletuslook.chat.ChatRoomFragment;

/**
 * The room's follow-the-host button: a follow that went through marks the room's host as followed
 * and turns the button into "followed"; a failed one is told with a toast.
 */
public class SubscribeCallback {
    public final ChatRoomFragment fragment;
    public final Button button;

    public SubscribeCallback(ChatRoomFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    public void onFollowChanged(boolean followed) {
        fragment.followed = followed;
        button.setText(followed ? R.string.followed : R.string.subscribe_host);
    }

    public void onFollowFailed() {
        if (fragment.getContext() != null) {
            ToastUtil.showToast(fragment.getContext(), fragment.getString(R.string.subscribe_host) + " failed");
        }
    }
}
