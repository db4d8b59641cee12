package com.youku.phone.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.settings.VipConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckServiceTest {

    @Test
    public void anUpdateAWeekAfterTheLastPromptOpensTheUpdatePageAndTheDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        VipConfig.config = new VipConfig.Config();
        VipConfig.config.server_time = 8L * 24 * 60 * 60;

        Robolectric.buildService(UpdateCheckService.class, new Intent(app, UpdateCheckService.class)
                .putExtra("update_info", "{\"packageUrl\":\"http://apk/y.apk\",\"version\":\"9.1\","
                        + "\"description\":\"new things\",\"updateType\":\"1\"}"))
                .create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://apk/y.apk", page.getStringExtra("updateurl"));
        assertEquals("9.1", page.getStringExtra("updateversion"));
        assertEquals("new things", page.getStringExtra("updatecontent"));
        assertEquals(UpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
