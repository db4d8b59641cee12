package com.alibaba.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavHookActivityTest {

    private static ActivityController<NavHookActivity> launch(Intent intent) {
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), NavHookActivity.class));
        return Robolectric.buildActivity(NavHookActivity.class, intent).create();
    }

    @Test
    public void relaunchesTheOriginalIntentWithoutUriGrantsAndFinishes() {
        Intent original = new Intent()
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), NavHookActivity.class))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        NavHookActivity activity = launch(new Intent().putExtra("preinstall_original_intent", original)).get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavHookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arouseLinkGetsTheArouseParameterFirst() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hook://open/page?id=7"))
                .putExtra("isArouse", true);
        NavHookActivity activity = launch(intent).get();

        assertEquals("hook://open/page?arouse=1&id=7", activity.getIntent().getDataString());
        // No activity of the app takes that link, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
