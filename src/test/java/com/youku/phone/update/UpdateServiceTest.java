package com.youku.phone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
public class UpdateServiceTest {

    @Test
    public void aBoundClientIsAnsweredAndAFailedDownloadIsReportedAndEndsTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> replies = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what * 10 + msg.arg1);
            }
        });
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent(context, UpdateService.class)));
        Message hello = Message.obtain(null, 0);
        hello.replyTo = client;
        messenger.send(hello);
        Message start = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putString("apk_url", "no-scheme/y.apk");
        data.putString("apk_version", "9.1");
        start.setData(data);
        messenger.send(start);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        service.downloadThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(50, 40), replies);
        assertEquals(0, shadowOf(nm).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
