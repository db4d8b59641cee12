package com.youku.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSettingActivityTest {

    @Test
    public void theDebugSwitchIsKeptAcrossLaunches() {
        AnalyticsSettingActivity first = Robolectric.setupActivity(AnalyticsSettingActivity.class);
        assertFalse(first.debugSwitch.isChecked());
        first.debugSwitch.setChecked(true);

        AnalyticsSettingActivity second = Robolectric.setupActivity(AnalyticsSettingActivity.class);
        assertTrue(second.debugSwitch.isChecked());
    }
}
