package com.youku.live.livesdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepLivePlayServiceTest {

    @Test
    public void keepsTheLiveRoomInTheForegroundUntilItsNotificationIsClosed() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, KeepLivePlayService.class)
                .putExtra("key_live_play_title", "Evening concert")
                .putExtra("key_live_play_id", "room-9")
                .putExtra("key_live_play_status", 1);
        assertNotNull(app.getPackageManager().resolveService(start, 0));

        KeepLivePlayService service = Robolectric.buildService(KeepLivePlayService.class, start)
                .create().startCommand(0, 1).get();
        assertTrue(KeepLivePlayService.isForeground);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // the room's title and id are kept for the notification and its click
        assertTrue("Evening concert".equals(service.title) && "room-9".equals(service.liveId));

        // the notification's close button
        app.sendBroadcast(new Intent(KeepLivePlayService.NOTIFICATION_CLICK_CLOSE).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
