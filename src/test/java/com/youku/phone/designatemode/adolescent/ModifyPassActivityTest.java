package com.youku.phone.designatemode.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hihonor.youku.video.R;
import com.youku.phone.mivefen.adolescent.CheckPassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.features.adolescent.util.DesignateUtils;

@RunWith(RobolectricTestRunner.class)
public class ModifyPassActivityTest {

    @Test
    public void theOldPasswordLeadsToSettingANewOne() {
        Application app = RuntimeEnvironment.getApplication();
        DesignateUtils.savePassword(app, "1470");
        // reached from the password check page's "change password" link, which passes the quit flag on
        Intent check = new Intent(app, CheckPassActivity.class).putExtra("modify_password_succ_quit_ado", true);
        CheckPassActivity checkPage = Robolectric.buildActivity(CheckPassActivity.class, check).setup().get();
        checkPage.findViewById(R.id.tv_change_pwd).performClick();
        Intent modify = shadowOf(checkPage).getNextStartedActivity();
        assertEquals(ModifyPassActivity.class.getName(), modify.getComponent().getClassName());

        ModifyPassActivity page = Robolectric.buildActivity(ModifyPassActivity.class, modify).setup().get();
        assertEquals(app.getString(R.string.ado_modify_pwd), page.inputPassText.getText().toString());
        for (char c : "1470".toCharArray()) {   // keys 0..8 are digits 1..9, key 10 is 0
            page.numKeyborad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SetNewPassFirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("modify_password_succ_quit_ado", false));
        assertTrue(page.isFinishing());
    }
}
