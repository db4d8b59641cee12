/*
 * Host object given to each HalfScreenPanel by SuspendClickListener; it overrides nothing and only
 * keeps the fragment.
 */
package chat.room.listeners;

import app.seltenex.room.dialog.HalfScreenPanel;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class HalfScreenCallback implements HalfScreenPanel.Host {
    public final ChatRoomFragment fragment;


    public HalfScreenCallback(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

}
