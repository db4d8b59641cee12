package com.alimm.xadsdk.click.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad landing page (shared AdActivity path): opened as AdClickProxy does, it loads the landing url. */
@RunWith(RobolectricTestRunner.class)
public class AdSystemWebViewActivityTest {

    @Test
    public void landingUrlIsLoadedInTheWebView() {
        String url = "https://m.youku.com/ad/landing?useSystemWeb=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdSystemWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("clickSessionId", 7L);
        intent.putExtra("launchTime", 1000L);
        AdSystemWebViewActivity activity = Robolectric.buildActivity(AdSystemWebViewActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(url, shadowOf(activity.container.webView).getLastLoadedUrl());
        assertEquals(url, activity.url);
    }
}
