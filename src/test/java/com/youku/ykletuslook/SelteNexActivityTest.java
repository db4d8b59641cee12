package com.youku.ykletuslook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
}
