package com.hihonor.youku.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youku.phone.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaobaoNotifyClickActivityTest {

    @Test
    public void aPushClickOpensTheAppWithThePushsLinkAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the push channel opens the click page by its name
        assertTrue(app.getPackageManager().getActivityInfo(
                new ComponentName(app.getPackageName(), TaobaoNotifyClickActivity.class.getName()), 0).exported);

        Intent click = new Intent().setClassName(app.getPackageName(), TaobaoNotifyClickActivity.class.getName())
                .setData(Uri.parse("youku://play?vid=v1"))
                .putExtra("push_msg_id", "m7");
        TaobaoNotifyClickActivity page = Robolectric.buildActivity(TaobaoNotifyClickActivity.class, click).create().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent launch = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), launch.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals("youku://play?vid=v1", launch.getDataString());
        assertEquals("m7", launch.getStringExtra("push_msg_id"));
        assertTrue(page.isFinishing());
    }
}
