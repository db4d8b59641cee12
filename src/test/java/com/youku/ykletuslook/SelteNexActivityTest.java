package com.youku.ykletuslook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.phone.boot.YkBootManager;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SelteNexActivityTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // The room is reached after the app's boot; a page stop before boot ends the process.
        YkBootManager.instance.startBlockBootProject();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theEnterLinkThatRoomCreateSendsOpensTheRoomWithItsId() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("youku://seltenex/enterroom?isRoomOwner=true&roomId=r1&roomType=1&showid=s1&playid=p1"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SelteNexActivity.class.getName(), info.activityInfo.name);

        ActivityController<SelteNexActivity> room = Robolectric.buildActivity(SelteNexActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), SelteNexActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("r1", RoomInfoManager.getInstance().getRoomId());
        assertEquals("s1", RoomInfoManager.getInstance().getCurrentShowid());
        assertFalse(room.get().isFinishing());
    }

    @Test
    public void aRoomOfTheServerShowsItsNameAnnouncementAndMembersOwnerFirst() throws Exception {
        // the link RoomCreateActivity sends a member who joined the room (its id's '#' encoded)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://seltenex/enterroom?isRoomOwner=false&roomId="
                + Uri.encode("r2001#1_2001") + "&roomType=1&isMultiRoom=true&isVipRoom=false&showid=s1&languageCode=null&resumeEntryRoom=0"));
        SelteNexActivity room = Robolectric.buildActivity(SelteNexActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), SelteNexActivity.class)).setup().get();
        for (int i = 0; i < 200 && (room.mFragment == null || room.mFragment.memberList.size() < 2
                || RoomInfoManager.getInstance().getRoomInfo() == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("River Town together", RoomInfoManager.getInstance().getRoomName());
        assertNotNull(RoomInfoManager.getInstance().getRoomInfo());
        assertEquals("Episode 3 starts at eight", RoomInfoManager.getInstance().getRoomInfo().roomAnnouncement);
        assertEquals(2, room.mFragment.memberList.size());
        assertEquals("Lin", room.mFragment.memberList.get(0).nickName);
        assertEquals(1, room.mFragment.memberList.get(0).accountType);
        assertEquals("Chen", room.mFragment.memberList.get(1).nickName);
        assertFalse(room.isFinishing());
    }
}
