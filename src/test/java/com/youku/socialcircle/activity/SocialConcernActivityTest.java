package com.youku.socialcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;
import com.youku.socialcircle.fragment.SquareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SocialConcernActivityTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void opensOnTheConcernTabNextToDiscover() {
        SocialConcernActivity activity = Robolectric.buildActivity(SocialConcernActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.socialSquareViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("发现", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("关注", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(1, pager.getCurrentItem());
        // the page shown is the concern feed's
        SquareFragment shown = (SquareFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("RECOMMEND", shown.getSquareTab().nodeKey);
        assertTrue(shown.getView().isShown());
    }
}
