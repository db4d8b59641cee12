package com.youku.vip.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.youku.video.R;
import com.youku.arch.page.state.State;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    private GatewayServer server;
    /** The gateway apis the server stand-in was asked for. */
    private final List<String> apis = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                apis.add(api);
                return super.answer(api, version, data, baseUrl);
            }
        };
        System.setProperty("mtop.host", "http://localhost:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theUserHeadLinkOpensTheMemberCenterWhichAsksForItsListAndBackCloses() throws InterruptedException {
        // the link the VIP user card opens for a logged-in user
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("videoapp://vipcenter.example/membercenter?JUMP_FROM_USER_HEAD=true"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(VipCenterActivity.class.getName(), info.activityInfo.name);

        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), VipCenterActivity.class)).setup().get();
        VipCenterFragment fragment = (VipCenterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.vip_member_center_activity);
        assertEquals(3, fragment.pageFooter.getState());
        // the member center asks the gateway for its page as soon as it is shown
        for (int i = 0; i < 100 && fragment.getPageStateManager().getState() == State.LOADING; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(apis.contains("mtop.youku.vip.vserve.columbus.query"));
        // the server stand-in serves no member center page: the page says the request failed
        assertEquals(State.FAILED, fragment.getPageStateManager().getState());

        activity.findViewById(R.id.vip_member_center_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
