package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.youku.phone.boot.YkBootManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageComplaintActivityTest {

    @Test
    public void theChatSettingsComplaintLinkOpensTheListAndATapAllowsSubmitting() {
        // The page is reached after the app's boot; a page stop before boot ends the process.
        YkBootManager.instance.startBlockBootProject();
        // ComplaintClickListener opens this link for the chat's target account.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageComplaint?ytid=u1"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MessageComplaintActivity.class.getName(), info.activityInfo.name);

        MessageComplaintActivity page = Robolectric.buildActivity(MessageComplaintActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), MessageComplaintActivity.class)).setup().get();
        page.complaintList.measure(0, 0);
        page.complaintList.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("u1", page.targetId);
        assertFalse(page.submitButton.isEnabled());
        int rows = page.complaintAdapter.getItemCount();
        assertTrue(rows > 1);
        page.complaintList.getChildAt(1).performClick();
        assertTrue(page.submitButton.isEnabled());
        for (int i = 0; i < rows; i++) {
            assertEquals(i == 1, page.complaintAdapter.items.get(i).isChecked);
        }
    }
}
