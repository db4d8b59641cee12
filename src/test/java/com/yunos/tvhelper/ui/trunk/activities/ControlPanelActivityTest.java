package com.yunos.tvhelper.ui.trunk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelView;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.UtAnalyticsTracker;
import app.tlog.TLogLogger;
import app.tv.biz.ui.control.ControlViewListener;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelActivityTest {

    @Before
    public void startDlnaBundle() {
        // the support bundle's start makes the remote config, the DLNA bundle's the projection manager
        Orange.instance = new Orange();
        TLogLogger.instance = new TLogLogger();
        UtAnalyticsTracker.instance = new UtAnalyticsTracker();
        DlnaProjMgr.instance = new DlnaProjMgr();
    }

    @After
    public void stopDlnaBundle() {
        ControlPanelActivity.controlViewListener = null;
        DlnaProjMgr.instance = null;
        Orange.instance = null;
        TLogLogger.instance = null;
        UtAnalyticsTracker.instance = null;
    }

    @Test
    public void opensOverThePlayerAndHandsOverItsControlView() {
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

        ControlPanelActivity panel = Robolectric.buildActivity(ControlPanelActivity.class, intent).setup().get();
        assertEquals(1, ready.size());
        assertSame(panel.findViewById(R.id.dlna_control_view), ready.get(0));
    }
}
