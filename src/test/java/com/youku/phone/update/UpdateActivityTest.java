package com.youku.phone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.login.main.AdTextConstants;
import app.login.main.download.DownloadManager;
import app.settings.VipConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Test
    public void theNewVersionIsOfferedAndDecliningRemembersTheServerTime() {
        Application app = RuntimeEnvironment.getApplication();
        VipConfig.config = new VipConfig.Config();
        VipConfig.config.server_time = 777L;
        DownloadManager.instance = null;
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class),
                service.onBind(new Intent(app, UpdateService.class)));

        Intent intent = new Intent(app, UpdateActivity.class).putExtra("updateurl", "http://apk/y.apk")
                .putExtra("updateversion", "9.1").putExtra("updatecontent", "new things")
                .putExtra("updateType", "2");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本：9.1", shadowOf(dialog).getTitle().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("new things\n"));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(777L, AdTextConstants.prefs().getLong("update_server_time_key", 0));
        assertTrue(activity.isFinishing());
    }
}
