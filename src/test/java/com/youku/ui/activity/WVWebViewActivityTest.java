package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 page, opened by the web links that search's programme head and the detail page's actions build. */
@RunWith(RobolectricTestRunner.class)
public class WVWebViewActivityTest {

    @Test
    public void theProgrammeHeadsWebLinkOpensTheH5PageWhichLoadsTheLinksUrl() {
        Application app = RuntimeEnvironment.getApplication();
        String page = "https://m.youku.com/help/index.html";
        // ProgramDetailHeadPresenter: "youku://constrait_http?url=" + the action's address
        assertTrue(new Nav(app).k("youku://constrait_http?url=" + page));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WVWebViewActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        WVWebViewActivity h5 = Robolectric.buildActivity(WVWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(h5.isFinishing());
        assertEquals(page, h5.originalUrl);
        assertEquals(page, h5.webView.getUrl());
    }
}
