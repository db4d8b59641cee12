package com.youku.android.youkusetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.resource.widget.YKCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutActivityTest {

    @Test
    public void showsTheAppAndStoppingTheServiceAnnouncesIt() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSettingAbout"));
        SettingsAboutActivity activity = Robolectric.buildActivity(SettingsAboutActivity.class, intent).setup().get();
        assertEquals(SettingsAboutActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        assertEquals("Video", activity.nameView.getText().toString());
        assertTrue(activity.versionView.getText().toString().startsWith("Setting about app ver "));

        final List<Intent> stops = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                stops.add(i);
            }
        }, new IntentFilter("com.youku.aplication.STOP_APP_SERVICE"));
        activity.stopServiceView.performClick();
        YKCommonDialog dialog = (YKCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.yesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stops.size());
    }
}
