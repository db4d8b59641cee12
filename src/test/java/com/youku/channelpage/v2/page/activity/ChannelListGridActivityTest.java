package com.youku.channelpage.v2.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.phone.boot.YkBootManager;

import app.channel.home.ChannelListDataUtil;
import app.channel.home.HomeChannelTabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelListGridActivityTest {

    /** The stand-in as shipped; the failure test hands over a failing answer instead. */
    private GatewayServer server = new GatewayServer();

    public ChannelListGridActivityTest() throws Exception {
    }

    @Before
    public void startServer() throws Exception {
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // the channel data and saved channels of an earlier page of this process
        ChannelListDataUtil.instance = null;
        HomeChannelTabManager.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the page as the home page's all-channels ball does (its "more" channel's keys). */
    private ActivityController<ChannelListGridActivity> openFromTheChannelBall() {
        YkBootManager.instance.startBlockBootProject();
        Bundle extras = new Bundle();
        extras.putLong("index", 0);
        extras.putLong("cid", 0);
        extras.putInt("currentCid", 0);
        extras.putString("bizKey", "MAIN");
        extras.putString("nodeKey", "MORE");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://channel/channellistv2")).putExtras(extras);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ChannelListGridActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(ChannelListGridActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), ChannelListGridActivity.class)).setup();
    }

    private static View rowTitled(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.channel_list_item_cell_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aChannelAddedInEditModeIsSavedAndTheListShowsItAmongTheUsersChannelsNextTime() throws Exception {
        ActivityController<ChannelListGridActivity> controller = openFromTheChannelBall();
        ChannelListGridActivity page = controller.get();
        await(() -> !page.dataManager.isEmpty());

        // no channels saved yet: the user's channels are the home page's, the others below them
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        assertEquals(View.GONE, page.emptyView.getVisibility());
        assertEquals("SELECTION,TV,MOVIE,CHILD", page.dataManager.getSelectedChannelKeys());
        assertNotNull(rowTitled(page.recyclerView, "Series"));
        View shows = rowTitled(page.recyclerView, "Shows");
        assertNotNull(shows);
        assertFalse(page.isFinishing());

        page.editIcon.performClick();
        assertTrue(page.editMode);
        shows = rowTitled(page.recyclerView, "Shows");
        View mark = shows.findViewById(R.id.channel_list_item_cell_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("+", ((TextView) mark).getText().toString());
        long editedFrom = System.currentTimeMillis();
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SELECTION,TV,MOVIE,CHILD,ZONGYI", page.dataManager.getSelectedChannelKeys());

        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
        controller.pause().stop();
        assertEquals("SELECTION,TV,MOVIE,CHILD,ZONGYI", HomeChannelTabManager.getInstance().channelKeys);
        // with the time of the edit, which the list's next request sends as userNodeKeyLastTime
        assertTrue(Long.parseLong(HomeChannelTabManager.lastEditTime) >= editedFrom);

        // opened again, the list asks with the saved channels, and Shows is among the user's
        ChannelListDataUtil.instance = null;
        ChannelListGridActivity again = openFromTheChannelBall().get();
        await(() -> !again.dataManager.isEmpty());
        assertEquals("SELECTION,TV,MOVIE,CHILD,ZONGYI", again.dataManager.getSelectedChannelKeys());
        assertNotNull(rowTitled(again.recyclerView, "Docs"));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewInPlaceOfTheList() throws Exception {
        // the gateway fails the channel list call
        server.stop();
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                return JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"" + version
                        + "\",\"ret\":[\"FAIL_SYS_SERVICE_UNAVAILABLE::service unavailable\"],\"data\":{}}");
            }
        };
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        ChannelListGridActivity page = openFromTheChannelBall().get();
        await(() -> page.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(View.GONE, page.recyclerView.getVisibility());
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
