/*
 * Close-click handler that releases the fragment's input manager, if present, and then hides the
 * play list.
 */
package chat.room.listeners;

import android.view.View;

import com.youku.ykletuslook.chat.ChatRoomFragment;

public class CloseClickListener implements View.OnClickListener {

    public final ChatRoomFragment fragment;

    public CloseClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The play list still closes when no input manager exists.
        if (fragment.inputManager != null) {
            fragment.inputManager.release();
        }
        fragment.hidePlayList();
    }
}
