package com.youku.personchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.phone.StartTest;
import com.youku.planet.player.common.widget.chatinputbar.DanmakuInputBar;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class UserChannelLinkTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", null);
        server.stop();
    }

    @Test
    public void theDanmakuBarsAvatarOpensTheSignedInUsersChannel() throws Exception {
        // sign-in is refused by the stand-in: the signed-in user is set as the other tests do
        UserInfo user = new UserInfo();
        user.mYoukuUid = "u1";
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DanmakuInputBar(host).findViewById(R.id.tv_avatar).performClick();
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals("u1", link.getData().getQueryParameter("uid"));
        assertEquals(PersonChannelActivity.class.getName(),
                host.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // the user's own channel: the server's person u1 and their videos
        PersonChannelActivity page = Robolectric.buildActivity(PersonChannelActivity.class, link).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200 && !StartTest.showsText(root, "River Town"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StartTest.showsText(root, "River Studio"));
        assertTrue(StartTest.showsText(root, "River Town"));
    }
}
