package com.youku.phone.designatemode.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SetNewPassFirstActivityTest {

    @Test
    public void theFirstEntryGoesToTheConfirmPageAndItsOkEndsThePage() {
        // opened as the adolescent-mode page's "turn on" button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNewPassFirstActivity.class);
        SetNewPassFirstActivity page = Robolectric.buildActivity(SetNewPassFirstActivity.class, intent).setup().get();
        for (char c : "3690".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
            page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }

        ShadowActivity.IntentForResult confirm = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SetNewPassWordActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals("3690", confirm.intent.getStringExtra("password"));

        shadowOf(page).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
