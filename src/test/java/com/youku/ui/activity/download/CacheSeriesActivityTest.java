package com.youku.ui.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.boot.task2.NavPreprocessorTask;
import search.util.SearchUtils;

/** youku://cacheseries: the Flutter download panel, or this page while the panel is switched off. */
@RunWith(RobolectricTestRunner.class)
public class CacheSeriesActivityTest {

    private List<Nav.e_2> before;

    @Before
    public void registerTheInterceptors() {
        before = new ArrayList<>(Nav.a);
        new NavPreprocessorTask().run();
    }

    @After
    public void unregisterThem() {
        Nav.a.retainAll(before);
        OrangeConfigImpl.a.updateConfig("flutter_config", Collections.singletonMap("download_panel_disabled", "0"));
    }

    @Test
    public void withTheFlutterPanelSwitchedOffTheLinkOpensTheShowsDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        // switched on (the default), the link becomes the Flutter download panel, which is not here
        assertFalse(new Nav(app).k("youku://cacheseries?showid=s1&videoid=v1"));

        OrangeConfigImpl.a.updateConfig("flutter_config", Collections.singletonMap("download_panel_disabled", "1"));
        assertTrue(new Nav(app).k("youku://cacheseries?showid=s1&videoid=v1"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("youku://cacheseries?showid=s1&videoid=v1", opened.getDataString());
        assertEquals(CacheSeriesActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        CacheSeriesActivity page = Robolectric.buildActivity(CacheSeriesActivity.class, opened).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("s1", page.showId);
        assertEquals("v1", page.getIntent().getStringExtra("videoid"));
    }

    @Test
    public void searchsCacheActionOpensTheShowsDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        // a search card's youku://soku/cache action (Action.navToLandingPage)
        SearchUtils.openCache(search, "s5", "tv");
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("youku://soku/cache", opened.getDataString());
        assertEquals(CacheSeriesActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        CacheSeriesActivity page = Robolectric.buildActivity(CacheSeriesActivity.class, opened).setup().get();
        assertEquals("s5", page.showId);
        assertEquals("tv", page.category);
    }
}
