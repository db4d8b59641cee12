package com.youku.messagecenter.activity.halfscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageChatSettingDialogFragmentTest {

    private GatewayServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theMoreButtonsDialogShowsTheChatPinnedAndMutedAndClosesOnTheDarkArea() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the half-screen chat's "more" button does
        MessageChatSettingDialogFragment fragment = new MessageChatSettingDialogFragment();
        Bundle args = new Bundle();
        // the user's chat with Bob, which the user pinned and muted
        args.putString("chatId", "1_1_1_100_1_300_1");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(fragment, "MessageChatSettingDialogFragment").commit();
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 100 && !fragment.topSwitch.isChecked(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fragment.getDialog().isShowing());
        assertTrue(fragment.topSwitch.isChecked());
        assertTrue(fragment.disturbSwitch.isChecked());

        fragment.getDialog().findViewById(R.id.live_chat_setting_cancel_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }
}
