package com.youku.vip.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.page.state.State;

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
    public void theUserHeadLinkOpensTheMemberCenterWhichShowsItsNoticesAndBackCloses() throws InterruptedException {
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
        assertEquals(State.SUCCESS, fragment.getPageStateManager().getState());
        // the notices card lists the server's notices, each with its action
        RecyclerView list = activity.findViewById(R.id.vip_member_center_recycleView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView notice = activity.findViewById(R.id.vip_center_notifications_intro);
        assertEquals("Members watch paid films in full", notice.getText().toString());
        TextView action = ((View) notice.getParent()).findViewById(R.id.vip_center_notifications_action);
        assertEquals("See films", action.getText().toString());

        activity.findViewById(R.id.vip_member_center_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
