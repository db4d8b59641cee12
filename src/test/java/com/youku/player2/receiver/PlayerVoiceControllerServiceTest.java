package com.youku.player2.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerVoiceControllerServiceTest {

    @Test
    public void aSystemVoiceCommandIsAnsweredThatNoPlayerPageIsOpen() throws Exception {
        Intent bind = new Intent("com.hihonor.android.mmi.EventControl")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0);
        assertEquals(PlayerVoiceControllerService.class.getName(), info.serviceInfo.name);

        PlayerVoiceControllerService service = Robolectric.buildService(PlayerVoiceControllerService.class, bind)
                .create().get();
        Messenger voice = new Messenger(service.onBind(bind));

        final List<Message> replies = new ArrayList<>();
        Message pause = Message.obtain(null, 127);
        pause.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
        voice.send(pause);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(201, replies.get(0).what);
        assertEquals(127L, replies.get(0).getData().getLong("event_id"));
        assertEquals("当前未在播放界面", replies.get(0).getData().getString("result_msg"));
    }
}
