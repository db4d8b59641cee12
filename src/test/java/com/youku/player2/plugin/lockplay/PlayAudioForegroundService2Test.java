package com.youku.player2.plugin.lockplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import app.backplay.ForegroundServiceConnector;

import com.youku.player2.plugin.lockplay.notification.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioForegroundService2Test {

    @Test
    public void theBoundServiceShowsTheBackgroundPlayNotification() {
        PlayAudioForegroundService2 service = Robolectric.buildService(PlayAudioForegroundService2.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayAudioForegroundService2.class),
                service.onBind(null));
        ForegroundServiceConnector connector = new ForegroundServiceConnector(RuntimeEnvironment.getApplication());
        NotificationData data = new NotificationData("Episode 1");
        data.isPlaying = true;

        connector.bindAndSend(new Intent().putExtra("f.service.notification.data", data));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(connector.bound);
        assertSame(service, connector.service);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }
}
