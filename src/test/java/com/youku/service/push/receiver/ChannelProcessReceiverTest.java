package com.youku.service.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.utils.PushManager;

import core.base.push.impl.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelProcessReceiverTest {

    @Test
    public void theActionExtraSelectsWhatIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        PushHintConfig config = new PushHintConfig();
        config.indexIntervalTime = 42L;
        app.sendBroadcast(new Intent(app, ChannelProcessReceiver.class)
                .putExtra("action", "android.intent.action.PUSH_CONFIG")
                .putExtra("key_remove_push_http_feedback", true)
                .putExtra("key_push_hint_config", config));
        app.sendBroadcast(new Intent(app, ChannelProcessReceiver.class)
                .putExtra("action", "android.intent.action.ACTIVITY_RESUME")
                .putExtra("activityResume", "HomePageEntry"));
        ShadowLooper.idleMainLooper();

        assertEquals(42L, PushManager.hintConfig.indexIntervalTime);
        assertTrue(PreferenceUtil.getPreferences(app).getBoolean("key_remove_push_http_feedback", false));
        assertEquals("HomePageEntry", ChannelProcessReceiver.resumedActivity);
    }
}
