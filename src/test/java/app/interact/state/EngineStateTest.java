package app.interact.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.interact.engine.InteractiveEngine;

import com.hihonor.youku.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import interact.map.view.MapPageViewImpl;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class EngineStateTest {

    private GatewayServer server;
    private FrameLayout layer;
    private InteractiveEngine engine;

    @Before
    public void startEngine() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // the player page's engine, its interactive layer and the chapter being played
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layer = new FrameLayout(activity);
        layer.setVisibility(View.GONE);
        activity.setContentView(layer);
        engine = InteractiveEngine.create(activity);
        engine.engineContext.container = layer;
        engine.engineContext.context = activity;
        engine.engineContext.chapterId = "c1";
    }

    @After
    public void stopServer() {
        engine.release();
        server.stop();
    }

    @Test
    public void showMapOpensTheStoryMapPageOverTheFilmWhileItsMapLoads() {
        // what the plug-in does for a tap on the map button
        engine.state.showMap();

        assertTrue(engine.state.isMapShowing());
        assertNotNull(engine.state.mapPage);
        assertSame(engine.state.mapPage, engine.navigator.history.get(0));
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1, layer.getChildCount());
        MapPageViewImpl page = (MapPageViewImpl) engine.state.mapPage.view;
        assertSame(page.rootView, layer.getChildAt(0));
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.ie_map_loading_layer).getVisibility());
    }

    @Test
    public void aMapTheServerRefusesIsToastedAndThePageClosesItself() throws Exception {
        engine.state.showMap();
        // the gateway knows no map API
        for (int i = 0; i < 100 && engine.state.isMapShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(engine.state.isMapShowing());
        assertTrue(engine.navigator.history.isEmpty());
        assertEquals(0, layer.getChildCount());
        assertEquals(View.GONE, layer.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("API not found"));
    }
}
