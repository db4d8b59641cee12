package com.yunos.tvhelper.ui.trunk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.trunk.control.data.GuideData;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.tv.biz.ui.control.ControlViewListener;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelActivityTest {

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
    public void opensOverThePlayerAndHandsOverItsControlView() throws Exception {
        // a released build carries its version name
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "11.1.0";
        final List<ControlPanelView> ready = new ArrayList<>();
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // the projection plugin opens the panel once the cast plays
        ControlPanelActivity.showControl(player, new ControlViewListener() {
            @Override
            public void onReady(ControlPanelView view) {
                ready.add(view);
            }
        });
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(ControlPanelActivity.class.getName(), intent.getComponent().getClassName());

        // the panel runs the TV helper's start, whose bundles make what the panel reads
        ControlPanelActivity panel = Robolectric.buildActivity(ControlPanelActivity.class, intent).setup().get();
        assertEquals(1, ready.size());
        assertSame(panel.findViewById(R.id.dlna_control_view), ready.get(0));

        // the guide row under the controls shows the server's guide items once their pictures load
        View row = panel.findViewById(R.id.guide_contain);
        for (int i = 0; i < 200 && row.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(2, ((ViewGroup) row).getChildCount());
        assertEquals("youku://play?vid=v1&showid=s1", ((GuideData) ((ViewGroup) row).getChildAt(0).getTag()).uri);
    }
}
