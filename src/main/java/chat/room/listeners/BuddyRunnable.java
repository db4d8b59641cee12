/*
 * Runnable holding a fragment, user id and buddy. Running it only checks that the fragment's
 * imChatController is non-null, throwing NullPointerException otherwise. The id and buddy are
 * never read.
 */
package chat.room.listeners;

import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.Objects;

public class BuddyRunnable implements Runnable {



    public final ChatRoomFragment fragment;
    public final String userId;
    public final BuddyInfo buddy;

    public BuddyRunnable(ChatRoomFragment fragment, String userId, BuddyInfo buddy) {
        this.fragment = fragment;
        this.userId = userId;
        this.buddy = buddy;
    }

    @Override
    public void run() {
        Objects.requireNonNull(fragment.imChatController);
    }
}
