package com.youku.phone.designatemode.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.features.adolescent.util.DesignateUtils;

@RunWith(RobolectricTestRunner.class)
public class SetNewPassWordActivityTest {

    @Test
    public void typingTheSamePasswordAgainKeepsItWhileSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // opened by the first password page with the first entry
        Intent intent = new Intent(app, SetNewPassWordActivity.class).putExtra("password", "3690");
        SetNewPassWordActivity page = Robolectric.buildActivity(SetNewPassWordActivity.class, intent).setup().get();
        for (char c : "3690".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
            page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }

        assertEquals("3690", DesignateUtils.getPassword(app));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
