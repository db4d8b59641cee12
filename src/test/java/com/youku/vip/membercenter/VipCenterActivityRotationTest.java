package com.youku.vip.membercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.youku.phone.boot.YkBootManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.GatewayServer;

/**
 * Kept apart from VipCenterActivityTest: a turn moves the test clock on, and request ids refuse a
 * clock that goes back, as it does for the next test in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityRotationTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://localhost:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTurnedMemberCenterShowsOnePage() {
        // boot has run, so the moment without a page during the turn does not end the process
        YkBootManager.instance.startBlockBootProject();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("videoapp://vipcenter.example/membercenter"))
                .setClass(RuntimeEnvironment.getApplication(), VipCenterActivity.class);
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class, link).setup();

        controller.recreate();
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VipCenterFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }
}
