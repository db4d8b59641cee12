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
import com.alibaba.fastjson.JSONArray;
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

    private static final String PAGE_API = "mtop.youku.columbus.gateway.new.execute";

    /** The params of the channel list call the gateway got. */
    private volatile JSONObject asked;
    /** Set: the gateway knows no channel list (it answers as for any unknown node). */
    private volatile boolean unknown;
    private final GatewayServer server = new GatewayServer() {
        @Override
        public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
            JSONObject params = PAGE_API.equals(api) ? JSON.parseObject(data.getString("params")) : null;
            if (!unknown && params != null && "MORE".equals(params.getString("nodeKey"))) {
                asked = params;
                return channelList(api, version);
            }
            return super.answer(api, version, data, baseUrl);
        }
    };

    public ChannelListGridActivityTest() throws Exception {
    }

    private static JSONObject node(int level, JSONObject data, JSONArray children) {
        JSONObject node = new JSONObject();
        node.put("level", level);
        node.put("data", data);
        node.put("nodes", children);
        return node;
    }

    private static JSONObject channel(String key, String title, String category) {
        return JSON.parseObject("{\"title\":\"" + title + "\",\"category\":\"" + category
                + "\",\"type\":\"DEFAULT\",\"action\":{\"type\":\"JUMP_TO_CHANNEL\",\"value\":\"" + key
                + "\",\"extra\":{\"channelKey\":\"" + key + "\"}}}");
    }

    /** The user's channels (Series, Movies, Shows, Anime, Docs) and the other ones (Kids). */
    private static JSONObject channelList(String api, String version) {
        JSONArray mine = new JSONArray();
        for (String[] c : new String[][]{{"TV", "Series"}, {"MOVIE", "Movies"}, {"ZONGYI", "Shows"},
                {"CARTOON", "Anime"}, {"DOC", "Docs"}}) {
            mine.add(node(3, channel(c[0], c[1], "video"), new JSONArray()));
        }
        JSONArray others = new JSONArray();
        others.add(node(3, channel("CHILD", "Kids", "kids"), new JSONArray()));
        JSONArray groups = new JSONArray();
        groups.add(node(1, JSON.parseObject("{\"title\":\"My channels\"}"), new JSONArray() {{
            add(node(2, JSON.parseObject("{\"categories\":\"video\",\"isCommon\":true}"), mine));
        }}));
        groups.add(node(1, JSON.parseObject("{\"title\":\"More channels\"}"), new JSONArray() {{
            add(node(2, JSON.parseObject("{\"categories\":\"kids\",\"isCommon\":false}"), others));
        }}));
        JSONArray top = new JSONArray();
        top.add(node(0, new JSONObject(), groups));
        JSONObject wrapped = new JSONObject();
        wrapped.put("msCode", "2019041100");
        wrapped.put("success", true);
        wrapped.put("data", node(-1, new JSONObject(), top));
        JSONObject data = new JSONObject();
        data.put("2019041100", wrapped);
        JSONObject answer = JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"" + version + "\",\"ret\":[\"SUCCESS::ok\"]}");
        answer.put("data", data);
        return answer;
    }

    @Before
    public void startServer() throws Exception {
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // the channel data of an earlier page of this process
        ChannelListDataUtil.instance = null;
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
    public void theChannelBallOpensTheListAndAChannelAddedInEditModeIsSavedOnLeaving() throws Exception {
        ActivityController<ChannelListGridActivity> controller = openFromTheChannelBall();
        ChannelListGridActivity page = controller.get();
        await(() -> !page.dataManager.isEmpty());

        assertEquals("MAIN", asked.getString("bizKey"));
        assertEquals("MORE", asked.getString("nodeKey"));
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        assertEquals(View.GONE, page.emptyView.getVisibility());
        View kids = rowTitled(page.recyclerView, "Kids");
        assertNotNull(kids);
        assertNotNull(rowTitled(page.recyclerView, "Series"));
        assertFalse(page.isFinishing());

        page.editIcon.performClick();
        assertTrue(page.editMode);
        kids = rowTitled(page.recyclerView, "Kids");
        View mark = kids.findViewById(R.id.channel_list_item_cell_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("+", ((TextView) mark).getText().toString());
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TV,MOVIE,ZONGYI,CARTOON,DOC,CHILD", page.dataManager.getSelectedChannelKeys());

        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
        controller.pause().stop();
        assertEquals("TV,MOVIE,ZONGYI,CARTOON,DOC,CHILD", HomeChannelTabManager.getInstance().channelKeys);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewInPlaceOfTheList() throws Exception {
        unknown = true;
        ChannelListGridActivity page = openFromTheChannelBall().get();
        await(() -> page.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(View.GONE, page.recyclerView.getVisibility());
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
