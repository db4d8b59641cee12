/*
 * Click handler that marks the input presenter's bottom panel GONE, undoing the VISIBLE set by
 * ResultListener.
 */
package chat.room.listeners;

import android.view.View;

import com.youku.ykletuslook.chat.ChatRoomFragment;

public class HideOnClickListener implements View.OnClickListener {

    public final ChatRoomFragment fragment;

    public HideOnClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // inputManager must be non-null here; only its presenter is checked.
        if (fragment.inputManager.presenter != null) {
            fragment.inputManager.presenter.bottomPanelVisibility = View.GONE;
        }
    }
}
