package com.youku.phone.designatemode.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import c.q0.j4.adolescent.MiveFenManager;

@RunWith(RobolectricTestRunner.class)
public class SettingPageActivityTest {

    @Test
    public void turningOnAsksForANewPasswordAndThenSwitchesTheModeOn() {
        // opened as the home tip dialog and the mode switch do: a plain intent, mode still off
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPageActivity.class);
        SettingPageActivity activity = Robolectric.buildActivity(SettingPageActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.adolescent_mode_set_button_open).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adolescent_mode_set_button_close).getVisibility());

        activity.findViewById(R.id.adolescent_mode_set_button_open).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetNewPassFirstActivity.class.getName(), asked.intent.getComponent().getClassName());

        // the password page reports the password set: the mode goes on and the page closes
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(MiveFenManager.isAdolescentMode(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBarsLinkOpensThePageWhichGoesToItsNavToWhenLeft() {
        // the bottom bar's teen-mode entry (HomeBottomNav) opens this link
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new Nav(app).k("youku://adolescent/setting?navTo=youku://root/tab/My"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingPageActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        SettingPageActivity page = Robolectric.buildActivity(SettingPageActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.adolescent_mode_set_button_open).getVisibility());
        assertEquals("Turn on teen mode", ((TextView) page.findViewById(R.id.adolescent_mode_set_button_open)).getText().toString());
        // left with the mode still off, the page opens the link's navTo
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("youku://root/tab/My", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
