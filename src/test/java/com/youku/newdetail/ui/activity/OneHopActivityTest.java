package com.youku.newdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youku.YoukuNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneHopActivityTest {

    @Test
    public void aHandoverFromAnotherHonorDeviceOpensTheVideoThroughTheArouseEntry() {
        Context app = RuntimeEnvironment.getApplication();
        // the system's handover service sends the other device's video
        Intent handover = new Intent("com.hihonor.handover.ACTION_APP_DATA_HANDOVER")
                .setPackage(app.getPackageName())
                .putExtra("dataContent", "{\"source\":\"handoff\",\"vid\":\"v1\",\"showid\":\"s1\",\"point\":\"30\"}");
        assertEquals(OneHopActivity.class.getName(), handover.resolveActivity(app.getPackageManager()).getClassName());

        OneHopActivity page = Robolectric.buildActivity(OneHopActivity.class, handover).create().get();
        assertTrue(page.isFinishing());

        Intent arouse = shadowOf(page).getNextStartedActivity();
        assertEquals(YoukuNavActivity.class.getName(), arouse.resolveActivity(app.getPackageManager()).getClassName());
        Uri link = arouse.getData();
        assertEquals("videohonor", link.getScheme());
        assertEquals("1", link.getQueryParameter("fup"));
        assertEquals("videoapp://honorplay?source=handoff&vid=v1&showid=s1&point=30", link.getQueryParameter("targetUri"));
    }
}
