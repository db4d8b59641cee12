package com.hihonor.youku.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.youku.phone.StartYoukuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaobaoIntentServiceTest {

    @Test
    public void aPushMessageWakesTheAppsStartServiceAndOneWithoutBodyIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, TaobaoIntentService.class)
                .putExtra("id", "agoo-1")
                .putExtra("message_source", "accs");
        assertNotNull(app.getPackageManager().resolveService(message, 0));
        TaobaoIntentService service = Robolectric.buildService(TaobaoIntentService.class, message).create().get();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the app's start asked for
        }

        // the push channel delivers a message without a body
        service.onHandleIntent(message);
        assertNull(shadowOf(app).getNextStartedService());

        service.onHandleIntent(new Intent(message).putExtra("body", "{\"title\":\"New episode\"}"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StartYoukuService.class.getName(), started.getComponent().getClassName());
    }
}
