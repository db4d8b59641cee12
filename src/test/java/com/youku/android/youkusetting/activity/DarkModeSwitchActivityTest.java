package com.youku.android.youkusetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DarkModeSwitchActivityTest {

    @Test
    public void choosingDarkModeAndConfirmingStoresItAndSchedulesARestart() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://darkmode"));
        DarkModeSwitchActivity activity = Robolectric.buildActivity(DarkModeSwitchActivity.class, intent).setup().get();
        assertEquals(DarkModeSwitchActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // The page shows its title and its follow-the-system switch.
        assertOnScreen(activity.findViewById(R.id.setting_title));
        assertOnScreen(activity.followSystemSwitch);
        // A phone follows the system by default: the radios are hidden.
        assertTrue(activity.followSystemSwitch.isChecked());
        assertEquals(View.GONE, activity.modeSwitchRadios.getVisibility());

        activity.followSystemSwitch.performClick();
        assertEquals(View.VISIBLE, activity.modeSwitchRadios.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertOnScreen(activity.darkModeButton);
        activity.darkModeButton.performClick();
        assertTrue(activity.dialog.isShowing());

        activity.dialog.yesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.dialog.isShowing());
        SharedPreferences prefs = activity.getSharedPreferences("darkmode_follow_system", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("follow", true));
        assertTrue(prefs.getBoolean("isDarkMode", false));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals("com.youku.phone.ActivityWelcome", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    private static void assertOnScreen(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
