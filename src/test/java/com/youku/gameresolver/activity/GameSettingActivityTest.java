package com.youku.gameresolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSettingActivityTest {

    @Test
    public void toggleIsRestoredAndKeptAndTheButtonsAct() {
        GameSettingActivity.gameVerifyChecked = true;
        GameSettingActivity activity = Robolectric.buildActivity(GameSettingActivity.class).setup().get();

        CheckBox verify = activity.findViewById(R.id.check_game_verify);
        assertTrue(verify.isChecked());
        verify.performClick();
        assertFalse(GameSettingActivity.gameVerifyChecked);

        activity.findViewById(R.id.start_game_test).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.cocos2dx.lib.test.CCGameTestHomePage", started.getComponent().getClassName());
        assertEquals(activity.getPackageName(), started.getComponent().getPackageName());

        activity.findViewById(R.id.game_setting_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
