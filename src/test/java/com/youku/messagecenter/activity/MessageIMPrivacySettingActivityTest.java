package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import passport.util.PassportHelper;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageIMPrivacySettingActivityTest {

    private static final String GET_API = "mtop.youku.yktalk.account.privacy.get";

    /** Whether the gateway fails the privacy read (the error branch). */
    private volatile boolean failRead;
    private GatewayServer server;

    @Before
    public void signIn() throws Exception {
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                if (failRead && GET_API.equals(api)) {
                    return JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"FAIL_SYS_SERVICE_UNAVAILABLE::busy\"],\"data\":{}}");
                }
                return super.answer(api, version, data, baseUrl);
            }
        };
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        PassportHelper.openLogin(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        Passport.logout();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the page as the message settings' receiver row does. */
    private MessageIMPrivacySettingActivity openFromMessageSettings() {
        YkBootManager.instance.startBlockBootProject();
        MessageIMSettingActivity settings = Robolectric.buildActivity(MessageIMSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageIMSettingActivity.class)).setup().get();
        settings.findViewById(R.id.siv_receiver_setting).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageIMPrivacySettingActivity.class.getName(),
                next.resolveActivity(settings.getPackageManager()).getClassName());
        MessageIMPrivacySettingActivity page = Robolectric.buildActivity(MessageIMPrivacySettingActivity.class,
                next.setClass(RuntimeEnvironment.getApplication(), MessageIMPrivacySettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void showsThatEveryoneMayWriteAndTheFollowRowLimitsItToFollowedPeopleForTheNextVisit() throws Exception {
        MessageIMPrivacySettingActivity page = openFromMessageSettings();
        await(() -> page.allCheck.getVisibility() == View.VISIBLE);

        // the stand-in's account takes messages from everyone
        assertTrue(page.privacySwitch.isChecked());
        assertEquals(View.VISIBLE, page.allCheck.getVisibility());
        assertEquals(View.GONE, page.followCheck.getVisibility());

        page.followItem.performClick();
        assertEquals(View.VISIBLE, page.followCheck.getVisibility());
        assertEquals(View.GONE, page.allCheck.getVisibility());

        // a later visit reads back the level the gateway keeps
        MessageIMPrivacySettingActivity again = null;
        for (int i = 0; i < 20 && (again == null || again.followCheck.getVisibility() != View.VISIBLE); i++) {
            MessageIMPrivacySettingActivity shown = openFromMessageSettings();
            await(() -> shown.followCheck.getVisibility() == View.VISIBLE || shown.allCheck.getVisibility() == View.VISIBLE);
            again = shown;
        }
        assertEquals(View.VISIBLE, again.followCheck.getVisibility());
        assertEquals(View.GONE, again.allCheck.getVisibility());
    }

    @Test
    public void aFailedReadChecksTheFollowItem() throws Exception {
        failRead = true;
        MessageIMPrivacySettingActivity page = openFromMessageSettings();
        await(() -> page.followCheck.getVisibility() == View.VISIBLE);

        assertTrue(page.privacySwitch.isChecked());
        assertEquals(View.VISIBLE, page.followCheck.getVisibility());
        assertEquals(View.GONE, page.allCheck.getVisibility());
    }
}
