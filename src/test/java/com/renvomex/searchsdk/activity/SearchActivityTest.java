package com.renvomex.searchsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.boot.task2.NavPreprocessorTask;
import app.common.helpers.MiscUtils;
import app.util3.UtdidHelper;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.ui.activity.DetailActivity;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.widget.SearchFrame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private GatewayServer server;
    private List<Nav.e_2> interceptors;

    @Before
    public void startServer() throws Exception {
        // each test restarts the clock, so it forgets the last tap too, as a new process would
        ListUtils.lastClickTime = 0;
        interceptors = new ArrayList<>(Nav.a);
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        Nav.a.retainAll(interceptors);
        server.stop();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            // on screen: shown, with a size, inside its parents' bounds and under no opaque view drawn after it
            Rect rect = new Rect();
            return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && view.getGlobalVisibleRect(rect) && !covered(view, rect);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean covered(View view, Rect rect) {
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                Rect overRect = new Rect();
                if (over.isShown() && over.getBackground() != null && over.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && over.getGlobalVisibleRect(overRect) && overRect.contains(rect.centerX(), rect.centerY())) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !showsText(root, text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the shown text as a user would: the nearest view around it that listens to clicks. */
    static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theMainPagesSearchBoxOpensTheSearchPageWhoseQueryShowsItsResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class, new Intent(app, HomePageEntry.class)).setup().get();
        View homeRoot = home.getWindow().getDecorView();
        waitFor(homeRoot, "Picks");
        SearchFrame box = find(homeRoot, SearchFrame.class);
        assertNotNull(box);
        (box.hotWordText.isShown() ? (View) box.hotWordText : box.scrollSwitcher).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the box's link reaches the search page, with the box's word as the page's hint
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("youku://soku/search", opened.getDataString());
        assertEquals(SearchActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<SearchActivity> searchPage = Robolectric.buildActivity(SearchActivity.class, opened).setup();
        SearchActivity search = searchPage.get();
        assertEquals(opened.getStringExtra(SearchActivity.KEY_EXTRA_QUERY), search.searchView.getEditText().getHint().toString());
        // the page's default data comes from the server: its hot searches
        View searchRoot = search.getWindow().getDecorView();
        waitFor(searchRoot, "Night Market");
        assertTrue(showsText(searchRoot, "Night Market"));

        // a typed query opens the result page, which shows the server's results for it
        search.searchView.getEditText().setText("river");
        search.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(NewArchSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("river", results.getStringExtra(SearchActivity.KEY_EXTRA_QUERY));
        searchPage.pause().stop();
        NewArchSearchResultActivity result = Robolectric.buildActivity(NewArchSearchResultActivity.class, results).setup().get();
        View resultRoot = result.getWindow().getDecorView();
        waitFor(resultRoot, "River Town");
        assertTrue(showsText(resultRoot, "River Town"));
        // the answer reaches the page's state views on the main thread: its loading view goes
        View loading = result.findViewById(R.id.loading_view);
        for (int i = 0; i < 50 && loading.isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShown());

        // a tap on the result page's box goes back to the search page; typing there shows the earlier
        // searches that hold the text over the page, and submitting hides them again
        result.searchResultView.getEditText().requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        searchPage.restart().start().resume();
        search.searchView.getEditText().setText("riv");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(showsText(search.suggestionView, "river"));
        assertFalse(showsText(searchRoot, "Night Market"));
        search.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.suggestionView.isShown());
        assertEquals("riv", shadowOf(search).getNextStartedActivity().getStringExtra(SearchActivity.KEY_EXTRA_QUERY));

        // the search page opened again without a hint takes the last search as its hint and shows the hot words
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://soku/search")).setPackage(app.getPackageName())).setup().get();
        waitFor(again.getWindow().getDecorView(), "Night Market");
        assertTrue(showsText(again.getWindow().getDecorView(), "Night Market"));
        assertEquals("riv", again.searchView.getEditText().getHint().toString());
    }

    @Test
    public void anEmptyQueryWithoutAHintIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://soku/search")).setPackage(app.getPackageName());
        assertEquals(SearchActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        search.searchView.setHint("");
        search.searchView.getEditText().setText("   ");
        search.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入您想要的关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aTapOnAResultOpensTheDetailPageOfItsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the play info service's address, as the remote config gives it, and Night Market's media there
        String host = System.getProperty("mtop.host");
        OrangeConfigImpl.a.updateConfig("player_env_config", Collections.singletonMap("ups_url", host + "/ups"));
        UtdidHelper.initialize();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/media/v2.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // the search page the main page's search box opens; a tap on the hot word opens its results
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class, new Intent(app, HomePageEntry.class)).setup().get();
        waitFor(home.getWindow().getDecorView(), "Picks");
        SearchFrame box = find(home.getWindow().getDecorView(), SearchFrame.class);
        (box.hotWordText.isShown() ? (View) box.hotWordText : box.scrollSwitcher).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SearchActivity> searchPage = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        waitFor(searchPage.get().getWindow().getDecorView(), "Night Market");
        assertTrue(tap(searchPage.get().getWindow().getDecorView(), "Night Market"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(searchPage.get()).getNextStartedActivity();
        assertEquals("Night Market", results.getStringExtra(SearchActivity.KEY_EXTRA_QUERY));
        searchPage.pause().stop();
        NewArchSearchResultActivity result = Robolectric.buildActivity(NewArchSearchResultActivity.class, results).setup().get();
        View card = null;
        for (int i = 0; i < 100 && (card = result.findViewById(R.id.ll_container)) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(showsText(card, "Night Market"));

        // a tap on the result's card, a second later, opens the detail page of Night Market, which plays v2's media
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        DetailPlayerFragment page = Robolectric.buildActivity(DetailActivity.class, opened).setup().get().mDetailPlayerFragment;
        for (int i = 0; i < 100 && !page.getPlayer().isPlaying(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.getPlayer().isPlaying());
        assertEquals("v2", page.getPlayer().getVideoInfo().getVid());
    }

    @Test
    public void theSearchPageOfTheBareLinkOpensTheResultsOfAHotWord() throws Exception {
        // the app's Nav interceptors, as its boot registers them; the link opened as the search entries that
        // name no query open it (SearchFrame's other paths, FeedModule, BaseActivity2)
        new NavPreprocessorTask().run();
        Application app = RuntimeEnvironment.getApplication();
        MiscUtils.openUri(app, "youku://soku/search");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(search.getWindow().getDecorView(), "Night Market");
        assertTrue(tap(search.getWindow().getDecorView(), "Night Market"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent results = shadowOf(search).getNextStartedActivity();
        assertNotNull(results);
        assertEquals(NewArchSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Night Market", results.getStringExtra(SearchActivity.KEY_EXTRA_QUERY));
    }
}
