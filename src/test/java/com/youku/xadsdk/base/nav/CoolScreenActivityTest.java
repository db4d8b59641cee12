package com.youku.xadsdk.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.model.AdItem2;
import app.ad.click.AdClickProxy;

@RunWith(RobolectricTestRunner.class)
public class CoolScreenActivityTest {

    @Test
    public void theCoolScreenLinkOfAnAdLoadsItsPageAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        BidInfo bid = new BidInfo();
        String url = "https://ad.example.com/cool";
        // A landing of type 10 opens the cool screen this way.
        AdClickProxy.openCoolScreen(app, url, new AdItem2(java.util.Collections.emptyList(), bid));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CoolScreenActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CoolScreenActivity> controller = Robolectric.buildActivity(CoolScreenActivity.class, started).create();
        CoolScreenActivity activity = controller.get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(bid, activity.bidInfo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_title_bar).getVisibility());

        controller.start().resume();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
