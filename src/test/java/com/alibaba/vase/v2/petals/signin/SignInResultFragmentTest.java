package com.alibaba.vase.v2.petals.signin;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.phone.boot.YkBootManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInResultFragmentTest {

    @Test
    public void aShownRuleDialogLetsThePageBeRebuilt() {
        // boot has run, so the moment without a page during the rebuild does not end the process
        YkBootManager.instance.startBlockBootProject();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SignInResultFragment fragment = new SignInResultFragment("rule", null);
        fragment.component = new BasicComponentValue();
        fragment.items = new ArrayList<>();
        fragment.show(controller.get().getSupportFragmentManager(), "sign_in_fragment");
        shadowOf(Looper.getMainLooper()).idle();

        // e.g. the process was ended in the background and the system restores the page
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("sign_in_fragment"));
    }
}
