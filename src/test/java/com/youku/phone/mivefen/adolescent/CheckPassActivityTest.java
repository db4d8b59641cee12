package com.youku.phone.mivefen.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.youkusetting.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.boot.task2.NavPreprocessorTask;
import app.platform.features.adolescent.listener.SwitchListener;
import app.platform.features.adolescent.util.DesignateUtils;
import c.q0.j4.adolescent.MiveFenManager;

@RunWith(RobolectricTestRunner.class)
public class CheckPassActivityTest {

    @Test
    public void leavingTheModeAsksForThePasswordAndTheRightOneSwitchesItOff() {
        Application app = RuntimeEnvironment.getApplication();
        MiveFenManager.saveMode(app, 1, true);
        DesignateUtils.savePassword(app, "2580");
        final Map<String, Object> done = new HashMap<>();
        MiveFenManager.switchMode(app, 0, new SwitchListener() {
            public void onSuccess(Map<String, Object> result) { done.putAll(result); }
            public void onFail(Map<String, Object> error) { }
        });
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckPassActivity.class.getName(), asked.getComponent().getClassName());

        CheckPassActivity page = Robolectric.buildActivity(CheckPassActivity.class, asked).setup().get();
        for (char c : "2580".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
            page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(MiveFenManager.isModeOff(app));
        assertEquals(1, done.get("from"));
        assertEquals(0, done.get("to"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLogoutLinkAsksForThePasswordAndReturnsOkForTheRightOne() {
        Application app = RuntimeEnvironment.getApplication();
        MiveFenManager.saveMode(app, 1, true);
        DesignateUtils.savePassword(app, "1470");
        // the settings list's logout in teen mode (LogoutDialogCallback) opens this link for request 10001
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        Nav nav = new Nav(settings);
        nav.b(10001);
        assertTrue(nav.k("youku://adolescent/password"));
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(10001, asked.requestCode);
        assertEquals(CheckPassActivity.class.getName(), asked.intent.resolveActivity(app.getPackageManager()).getClassName());

        CheckPassActivity page = Robolectric.buildActivity(CheckPassActivity.class, asked.intent).setup().get();
        for (char c : "1470".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
            page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the settings page logs out on this answer; the mode itself stays on
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        assertTrue(MiveFenManager.isAdolescentMode(app));
    }

    @Test
    public void theSettingsPagesLogoutInTeenModeAsksForThePasswordByItsAppLinkAndThenLogsOut() {
        Application app = RuntimeEnvironment.getApplication();
        MiveFenManager.saveMode(app, 1, true);
        DesignateUtils.savePassword(app, "3690");
        List<Nav.e_2> before = new ArrayList<>(Nav.a);
        new NavPreprocessorTask().run();   // the start's nav interceptors, with their scheme check
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSetting"))).setup().get();
            // the logout row's click, then the dialog's confirm: LogoutCallback opens
            // app://adolescent.example/password for request 10001
            settings.mainFragment.itemClickListener.onItemDeselected(600);
            ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals("app://adolescent.example/password", asked.intent.getDataString());
            assertEquals(10001, asked.requestCode);
            assertEquals(CheckPassActivity.class.getName(), asked.intent.resolveActivity(app.getPackageManager()).getClassName());

            CheckPassActivity page = Robolectric.buildActivity(CheckPassActivity.class, new Intent(asked.intent)).setup().get();
            for (char c : "3690".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
                page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

            // the settings page hears OK under 10001, logs out and closes
            shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, null);
            assertTrue(settings.isFinishing());
        } finally {
            Nav.a.retainAll(before);
        }
    }
}
