package com.youku.usercenter.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import passport.util.PassportHelper;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private final GatewayServer server = new GatewayServer(new JSONObject()) {
        @Override
        public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
            if (!"mtop.youku.ucenter.user.profile.get".equals(api)) {
                return super.answer(api, version, data, baseUrl);
            }
            return JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"nickName\":\"Alice\",\"gender\":0,\"description\":\"hello\"}}");
        }
    };

    @Before
    public void signIn() throws Exception {
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        UserInfo user = new UserInfo();
        user.mUid = "100";
        user.mNickName = "Alice";
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", user);
    }

    @After
    public void signOut() {
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", null);
        server.stop();
    }

    @Test
    public void openPersonalInfoShowsTheLoadedProfileAndAnEditedNameEnablesSave() throws Exception {
        YkBootManager.instance.startBlockBootProject();
        PassportHelper.openPersonalInfo(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0);
        assertEquals(UserProfileActivity.class.getName(), info.activityInfo.name);
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class,
                opened.setClass(RuntimeEnvironment.getApplication(), UserProfileActivity.class)).setup().get();
        for (int i = 0; i < 200 && page.scrollView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(page.getSupportActionBar());
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals("Alice", page.nameEdit.getText().toString());
        assertEquals("女", page.sexText.getText().toString());
        assertEquals("hello", page.descriptionEdit.getText().toString());
        assertEquals("5/400", page.countText.getText().toString());
        assertNotNull(page.saveButton);
        assertFalse(page.saveButton.isEnabled());

        page.nameEdit.setText("Bob");

        assertTrue(page.saveButton.isEnabled());
    }
}
