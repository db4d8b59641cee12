package com.renvomex.searchsdk.new_arch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchChatActivityTest {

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

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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

        View root = chat.getWindow().getDecorView();
        String question = "Recommend a drama for tonight";
        String greeting = "Hi, I am Xiaoku. Ask me what to watch tonight.";
        for (int i = 0; i < 100 && !(showsText(root, question) && showsText(root, greeting)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the server's conversation becomes the page's: the bot's greeting card and its suggested
        // questions show
        assertEquals(2, chat.chatFragment.pageContainer.chatController.stateMachine.getState());
        assertTrue(chat.chatFragment.getChatPageInfo().getChatId().startsWith("bot_"));
        assertTrue(showsText(root, question));
        assertTrue(showsText(root, greeting));
    }
}
