package com.yunos.tvhelper.ui.app.uielem.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElemView_title;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.entry.DlnaEntry;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import app.analytics2.UtAnalyticsTracker;
import app.dlna.discovery.DiscoveryMgr;
import app.tlog.TLogLogger;

@RunWith(RobolectricTestRunner.class)
public class TitlebarFragmentTest {

    @Before
    public void startBundles() {
        // the support, DLNA and UI bundles' starts; the UI bundle's network probes stay queued
        Orange.instance = new Orange();
        TLogLogger.instance = new TLogLogger();
        UtAnalyticsTracker.instance = new UtAnalyticsTracker();
        DlnaProjMgr.instance = new DlnaProjMgr();
        DlnaEntry.getInstance().startEngine();
        DiscoveryMgr.instance = new DiscoveryMgr();
        DiscoveryMgr.instance.executor = new PausedExecutorService();
    }

    @After
    public void stopBundles() {
        DaldalioActivity.devSelectListener = null;
        DiscoveryMgr.instance.executor.shutdownNow();
        DiscoveryMgr.instance = null;
        DlnaEntry.getInstance().stopEngine();
        DlnaEntry.instance = null;
        DlnaDevs.instance = null;
        CloudMultiScreenCmdMgr.instance = null;
        DlnaProjMgr.instance = null;
        Orange.instance = null;
        TLogLogger.instance = null;
        UtAnalyticsTracker.instance = null;
    }

    @Test
    public void showsThePageTitleAndItsBackButtonClosesThePage() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "11.1.0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaldalioActivity.class);
        DaldalioActivity page = Robolectric.buildActivity(DaldalioActivity.class, intent).setup().get();

        TitlebarView bar = (TitlebarView) page.titlebar().getView();
        TitleElemView_title title = (TitleElemView_title) room(bar, UiAppDef.TitlebarRoomId.CENTER).getChildAt(0);
        assertEquals(page.getString(R.string.daldalio_title), title.titleText.getText().toString());
        assertTrue(title.titleText.isShown());

        room(bar, UiAppDef.TitlebarRoomId.LEFT_1).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    private static ViewGroup room(TitlebarView bar, UiAppDef.TitlebarRoomId id) {
        return (ViewGroup) bar.findViewById(id.mViewId);
    }
}
