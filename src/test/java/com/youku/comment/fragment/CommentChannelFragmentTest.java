package com.youku.comment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.comment.postcard.data.CommentChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.comment.channel.CommentChannelPagerAdapter;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class CommentChannelFragmentTest {

    @Test
    public void aRoleChannelAsksTheGatewayForTheCommentsOfItsRole() throws Exception {
        final Map<String, JSONObject> asked = new ConcurrentHashMap<>();
        GatewayServer server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                asked.put(api, data);
                return super.answer(api, version, data, baseUrl);
            }
        };
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentChannel channel = new CommentChannel();
        channel.nodeKey = "ROLEINTERACT_SUBPAGE";
        channel.roleId = 7L;
        // the role page's tabs (CommentChannelPagerAdapter) make the fragment of a role channel
        CommentChannelPagerAdapter adapter = new CommentChannelPagerAdapter(host.getSupportFragmentManager(), host);
        adapter.setDataset(Collections.singletonList(channel));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, adapter.getItem(0)).commitNow();
        for (int i = 0; i < 100 && !asked.containsKey("mtop.youku.columbus.ycp.query"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        JSONObject data = asked.get("mtop.youku.columbus.ycp.query");
        assertNotNull(data);
        JSONObject params = JSON.parseObject(data.getString("params"));
        assertEquals(7L, params.getLongValue("roleId"));
        assertEquals("0", params.getString("updateGlobal"));
    }
}
