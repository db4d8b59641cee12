/*
 * Add-video click handler. It hides the play list and its mask, opens the room page through
 * RoomNavigator, and then reports a click tagged with the current room id.
 */
package chat.room.listeners;

import android.view.View;

import app.core.room.ui.stats.StatsReporter;
import app.chat.nav.RoomNavigator;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class VideoListAddClickListener implements View.OnClickListener {


    public final ChatRoomFragment fragment;

    public VideoListAddClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The list is hidden before navigation so it is gone when the user returns.
        fragment.hidePlayListAndMask();
        RoomNavigator.openRoom(fragment.getContext());
        StatsReporter.reportClick(new StatisticsParam("page_cyvano_room_videolist")
                .withSpm("a2h8d.19544203.videolist.add")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
    }
}
