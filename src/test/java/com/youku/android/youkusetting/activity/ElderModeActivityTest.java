package com.youku.android.youkusetting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.common.api.account.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class ElderModeActivityTest {

    @Test
    public void theSwitchStoresTheElderFontScale() {
        // the settings page's "elder mode" item opens this link
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://eldermode/pop"));
        ElderModeActivity activity = Robolectric.buildActivity(ElderModeActivity.class, intent).setup().get();
        assertEquals(ElderModeActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        assertEquals("长辈模式", activity.titleText.getText().toString());

        // without a launcher entry the app's restart after the switch is a no-op here
        activity.getPackageManager().setComponentEnabledSetting(
                new ComponentName(activity, "com.youku.phone.ActivityWelcome"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        activity.findViewById(R.id.switch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1.5f, LoginHelper.getFloat("sp_font_scale", "sp_font_set", 1f), 0f);
    }
}
