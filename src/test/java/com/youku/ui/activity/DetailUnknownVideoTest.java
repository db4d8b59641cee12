package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.scenes.loadstate.LoadStatePresenter;
import com.youku.newdetail.ui.scenes.loadstate.LoadStateView;

import detail.playerbridge.DetailPageComponents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

/** The detail page of a video the server doesn't know. */
@RunWith(RobolectricTestRunner.class)
public class DetailUnknownVideoTest {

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
    public void anUnknownVideoShowsThePagesErrorState() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=nope"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = detail.mDetailPlayerFragment;
        LoadStateView state = ((LoadStatePresenter) ((DetailPageComponents) page.getPresenterProvider())
                .getLoadStatePresenter()).getLoadStateView();
        for (int i = 0; i < 100 && state.loadState != LoadStateView.LoadState.NO_NET; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server knows no such video: the page shows its own error view instead of cards
        assertEquals(LoadStateView.LoadState.NO_NET, state.loadState);
        assertEquals(View.VISIBLE, state.loadingRootView.getVisibility());
        assertTrue(!page.isCmsLoaded);
    }
}
