package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.widget.MessageToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageChatSettingActivityTest {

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
    public void showsTheChatPartnersNameUnderItsTitleAndBackCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageSettings"))
                .setClass(RuntimeEnvironment.getApplication(), MessageChatSettingActivity.class)
                .putExtra("nickname", "Alice").putExtra("chatid", "c1")
                .putExtra("acountId", "u42").putExtra("canClickUser", "1");
        MessageChatSettingActivity activity = Robolectric.buildActivity(MessageChatSettingActivity.class, link)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Alice", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());

        MessageToolBar toolBar = activity.findViewById(R.id.toolBar);
        assertEquals("聊天设置", toolBar.getActionItem(MessageToolBar.ITEM_TITLE).textView.getText().toString());
        toolBar.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
