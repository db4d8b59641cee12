package com.renvomex.searchsdk.new_arch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchChatActivityTest {

    private final List<String> calls = new CopyOnWriteArrayList<>();
    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                calls.add(api);
                if ("mtop.youku.chat.bot.chat.open".equals(api)) {
                    JSONObject session = new JSONObject();
                    session.put("chatId", "chat-7");
                    JSONObject inner = new JSONObject();
                    inner.put("data", session);
                    JSONObject answer = new JSONObject();
                    answer.put("api", api);
                    answer.put("v", version);
                    answer.put("ret", JSONArray.parseArray("[\"SUCCESS::call succeeded\"]"));
                    answer.put("data", inner);
                    return answer;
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

    @Test
    public void theChatLinkOpensTheChatPageWhichOpensAConversationWithTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new Nav(app).toUri("youku://soku/chatsearch"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("youku://soku/chatsearch", opened.getDataString());
        assertEquals(SearchChatActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        SearchChatActivity chat = Robolectric.buildActivity(SearchChatActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chat.findViewById(R.id.search_chat_content));
        assertTrue(chat.chatFragment.isAdded());

        for (int i = 0; i < 100 && chat.chatFragment.pageContainer.chatController.stateMachine.getState() != 2
                || !"chat-7".equals(chat.chatFragment.getChatPageInfo().getChatId()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.contains("mtop.youku.chat.bot.chat.open"));
        assertEquals(2, chat.chatFragment.pageContainer.chatController.stateMachine.getState());
        // the server's conversation becomes the page's
        assertEquals("chat-7", chat.chatFragment.getChatPageInfo().getChatId());
    }
}
