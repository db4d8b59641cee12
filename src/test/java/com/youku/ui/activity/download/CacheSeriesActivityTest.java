package com.youku.ui.activity.download;

import static com.youku.phone.StartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.phone.detail.DetailSeriesCacheFragment;
import com.youku.phone.detail.MixDetailSeriesCacheFragment;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.boot.task2.NavPreprocessorTask;
import download.mix.listener.DownloadMixListener;
import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopResult;
import search.util.SearchUtils;
import server.GatewayServer;

/** youku://cacheseries: the Flutter download panel, or this page while the panel is switched off. */
@RunWith(RobolectricTestRunner.class)
public class CacheSeriesActivityTest {

    private List<Nav.e_2> before;
    private GatewayServer server;

    @Before
    public void registerTheInterceptors() throws Exception {
        before = new ArrayList<>(Nav.a);
        new NavPreprocessorTask().run();
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void unregisterThem() {
        Nav.a.retainAll(before);
        OrangeConfigImpl.a.updateConfig("flutter_config", Collections.singletonMap("download_panel_disabled", "0"));
        server.stop();
    }

    @Test
    public void withTheFlutterPanelSwitchedOffTheLinkOpensTheShowsDownloads() throws Exception {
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

        // the show's cache panel lists its episodes from the server, each in the state the
        // download manager holds for it: nothing is downloaded
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 100 && !showsText(root, "River Town"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(showsText(root, "River Town"));
        DetailSeriesCacheFragment panel = (DetailSeriesCacheFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.cacheseries_fragment);
        MixDetailSeriesCacheFragment episodes = (MixDetailSeriesCacheFragment) panel.detailFragment;
        assertEquals(1, episodes.presenter.seriesVideos.size());
        assertEquals(-2, episodes.presenter.seriesVideos.get(0).cache_state);
    }

    @Test
    public void theShowsUpcomingEpisodesListUnderItsEpisodes() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://cacheseries?showid=s1&videoid=v1"))
                .setClass(RuntimeEnvironment.getApplication(), CacheSeriesActivity.class);
        CacheSeriesActivity page = Robolectric.buildActivity(CacheSeriesActivity.class, link).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 100 && !showsText(root, "River Town"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(showsText(root, "River Town"));
        DetailSeriesCacheFragment panel = (DetailSeriesCacheFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.cacheseries_fragment);
        MixDetailSeriesCacheFragment episodes = (MixDetailSeriesCacheFragment) panel.detailFragment;

        // a mix list answer that also offers the show's two upcoming episodes for booking: the
        // panel lists them as header rows after its title row, and those rows carry no text
        MtopResponse response = new MtopResponse("mtop.youku.download.mix.list", "1.0", MtopResponse.SUCCESS, "");
        response.setDataJsonObject(new JSONObject("{\"model\": {\"total\": 1, \"curPage\": 1, \"totalPages\": 1,"
                + " \"videoItemList\": [], \"scheduledVideosDTO\": {\"preDownFlagTitle\": \"Book ahead\","
                + " \"updateNotice\": \"New episodes on Fridays\", \"videoList\": ["
                + "{\"stage\": \"2\", \"title\": \"River Town 2\", \"preDownFlag\": true},"
                + "{\"stage\": \"3\", \"title\": \"River Town 3\", \"preDownFlag\": true}]}}}"));
        new DownloadMixListener(episodes.presenter.uiHandler, true).onFinished(new MtopResult(response), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(4, episodes.presenter.adapter.getItemCount());
        assertTrue(showsText(root, "Book ahead"));
        assertTrue(showsText(root, "River Town 2"));
        assertTrue(showsText(root, "River Town 3"));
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
