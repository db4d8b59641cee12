package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.v2.HomePageEntry;
import com.youku.v2.page.PreLoadMoreRecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedScrollTest {

    private GatewayServer server;
    /** The page numbers that the page calls ask for. */
    private final List<Integer> pagesAsked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                String params = String.valueOf(data.get("params"));
                if (params.contains("pageNo")) {
                    pagesAsked.add(JSON.parseObject(params).getIntValue("pageNo"));
                }
                return super.answer(api, version, data, baseUrl);
            }
        };
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A finger drawn up the list, then the list left to settle and the server to answer. */
    private static void dragUp(View list) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - 300, 0));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
    }

    @Test
    public void dragsUpThePicksListLoadItsNextPageAtItsEndAndNoMore() throws Exception {
        HomePageEntry home = TabTaps.mainPage("River Town");
        View root = home.getWindow().getDecorView();
        PreLoadMoreRecyclerView list = StartTest.find(root, PreLoadMoreRecyclerView.class);
        // up past the carousel and the first page's modules, until page 2's "For kids" shows at the end
        for (int i = 0; i < 12 && !StartTest.showsText(root, "Little Robot"); i++) {
            dragUp(list);
        }
        assertTrue(StartTest.showsText(root, "Little Robot"));
        assertFalse(list.canScrollVertically(1));
        // one more drag at the end asks for nothing more
        dragUp(list);
        assertEquals(1, pagesAsked.stream().filter(page -> page == 2).count());
        assertFalse(pagesAsked.contains(3));
    }
}
