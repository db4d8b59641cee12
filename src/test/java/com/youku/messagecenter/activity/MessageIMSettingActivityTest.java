package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
public class MessageIMSettingActivityTest {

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
    public void theMessageSettingsLeadToTheBlockListAndBackCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageIMSettingActivity.class);
        assertEquals(MessageIMSettingActivity.class.getName(),
                open.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        MessageIMSettingActivity activity = Robolectric.buildActivity(MessageIMSettingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MessageToolBar toolBar = activity.findViewById(R.id.toolBar);
        assertEquals("消息设置", toolBar.getActionItem(MessageToolBar.ITEM_TITLE).textView.getText().toString());

        activity.findViewById(R.id.siv_block_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageBlockListActivity.class.getName(),
                next.resolveActivity(activity.getPackageManager()).getClassName());

        toolBar.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
