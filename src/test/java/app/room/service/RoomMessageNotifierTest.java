package app.room.service;

import static org.junit.Assert.assertNull;

import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomMessageNotifierTest {

    @Test
    public void cloudPlaybackWithoutAFragmentPostsNothingAndDoesNotCrash() {
        RoomInfoManager.getInstance().setIsRoomOwner(false);
        RoomMessageNotifier notifier = new RoomMessageNotifier(RuntimeEnvironment.getApplication(), null);
        notifier.roomInfo = new RoomInfoBean();
        notifier.roomInfo.enableDisplayCloudSpace = 1;
        PlaylistEntity cloudEntry = new PlaylistEntity();
        cloudEntry.setVideoId("v1");
        cloudEntry.setSource(1);

        notifier.notifyCloudPlayback("River Town", "v1", Collections.singletonList(cloudEntry));

        assertNull(notifier.lastTitle);
    }
}
