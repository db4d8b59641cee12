package com.youku.android.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import pay.channel.CmbPayLauncher;

@RunWith(RobolectricTestRunner.class)
public class CMBApiEntryActivityTest {

    @Test
    public void theBankReturnPageKeepsTheLatestResultAndAnnouncesItsClose() {
        Intent first = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://cmbpay?respCode=1"));
        ActivityController<CMBApiEntryActivity> controller =
                Robolectric.buildActivity(CMBApiEntryActivity.class, first).setup();
        CMBApiEntryActivity activity = controller.get();
        assertSame(CmbPayLauncher.cmbApi, activity.api);

        Intent second = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://cmbpay?respCode=2"));
        controller.newIntent(second);
        assertSame(second, activity.getIntent());
        assertFalse(activity.isFinishing());

        // Only destroy: stopping the one open screen would send this half-booted app to the background, which ends it.
        controller.destroy();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.youku.pay.action.cmb.onDestroy", sent.get(0).getAction());
    }
}
