package com.youku.phone.mivefen.hihonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.framework.activity.ActivityProvider;
import app.mivefen.adolescent.AdolescentApmListener;
import app.mivefen.adolescent.AdolescentModeManager;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdoHihonorTipActivityTest {

    @Test
    public void comingBackWithTheParentalControlOnShowsTheTipAndQuitLeavesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's parental control is on
        Settings.Secure.putInt(app.getContentResolver(), "parentcontrol_videoswitch", 1);
        Settings.Secure.putInt(app.getContentResolver(), "childmode_status", 1);
        ActivityProvider.getTopActivity();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // the app returns to the foreground
        new AdolescentApmListener(new AdolescentModeManager()).onEvent(2);
        shadowOf(Looper.getMainLooper()).idle();

        Intent tip = shadowOf(page).getNextStartedActivity();
        assertEquals(AdoHihonorTipActivity.class.getName(), tip.resolveActivity(app.getPackageManager()).getClassName());
        AdoHihonorTipActivity tipPage = Robolectric.buildActivity(AdoHihonorTipActivity.class, tip).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdoHihonorTipDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel_button).performClick();
        Intent home = shadowOf(tipPage).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(tipPage.isFinishing());
    }
}
