package com.youku.phone.designatemode.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.youku.phone.designatemode.service.AdolescentModeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.framework.activity.ActivityProvider;
import app.mivefen.adolescent.AdolescentModeManager;
import app.platform.features.adolescent.util.DesignateUtils;

@RunWith(RobolectricTestRunner.class)
public class TimeendTipActivityTest {

    @Test
    public void theTipStopsTheTimerAndThePasswordGrantsAnotherRun() {
        Application app = RuntimeEnvironment.getApplication();
        DesignateUtils.savePassword(app, "8642");
        ActivityProvider.getTopActivity();   // the app tracks the resumed page from its start on
        SettingPageActivity top = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
        // the service's 40-minute broadcast makes the mode manager open the tip over the top page
        AdolescentModeManager.showTimeEndTip(new AdolescentModeManager(), "Time is up", true);
        Intent tip = shadowOf(top).getNextStartedActivity();
        assertNotNull(tip);
        assertEquals(TimeendTipActivity.class.getName(), tip.getComponent().getClassName());

        TimeendTipActivity page = Robolectric.buildActivity(TimeendTipActivity.class, tip).setup().get();
        assertEquals("Time is up", page.subTipText.getText().toString());
        assertEquals(AdolescentModeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        for (char c : "8642".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
            page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(AdolescentModeService.class.getName(), restarted.getComponent().getClassName());
        assertTrue(restarted.getBooleanExtra("bool_40_min_continue", false));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
