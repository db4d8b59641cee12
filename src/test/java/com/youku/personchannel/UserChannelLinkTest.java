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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import passport.util.PassportHelper;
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
        Passport.logout();
        server.stop();
    }

    @Test
    public void theDanmakuBarsAvatarOpensTheSignedInUsersChannel() throws Exception {
        // the user signs in as the user centre's sign-in row does
        PassportHelper.openLogin(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DanmakuInputBar(host).findViewById(R.id.tv_avatar).performClick();
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals("100", link.getData().getQueryParameter("uid"));
        assertEquals(PersonChannelActivity.class.getName(),
                host.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // the user's own channel: the server's person 100, the signed-in account
        PersonChannelActivity page = Robolectric.buildActivity(PersonChannelActivity.class, link).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200 && !StartTest.showsText(root, "Lin"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StartTest.showsText(root, "Lin"));
    }
}
