package com.yunos.tvhelper.ui.trunk.daldalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.tvhelper.support.biz.orange.Orange;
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
public class DaldalioFragmentTest {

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
    public void showsTheNoNetworkNoticeInsteadOfTheDevicesWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "11.1.0";
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the picker page hosts the fragment
        DaldalioActivity page = Robolectric.buildActivity(DaldalioActivity.class, new Intent(app, DaldalioActivity.class)).setup().get();
        DaldalioFragment picker = (DaldalioFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);

        View notice = picker.getView().findViewById(R.id.no_net);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(page.getString(R.string.daldalio_empty_nonetwork_title), ((TextView) ((ViewGroup) notice).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, picker.getView().findViewById(R.id.devs_view).getVisibility());
    }
}
