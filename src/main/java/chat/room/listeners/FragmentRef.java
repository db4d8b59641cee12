/*
 * MovieCallback that holds only the fragment, which MovieListRunnable uses to reach the host
 * activity.
 */
package chat.room.listeners;

import app.movielist.view.MovieCallback;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class FragmentRef implements MovieCallback {

    public final ChatRoomFragment fragment;


    public FragmentRef(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }


}
