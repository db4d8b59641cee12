/*
 * Keeps a ChatRoomFragment as a tip-dismiss listener; it declares no methods of its own.
 */
package chat.room.listeners;

import app.chat.msglist.NewMessageTipView;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class FragmentHolder implements NewMessageTipView.TipDismissListener {


    public final ChatRoomFragment fragment;

    public FragmentHolder(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }


}
