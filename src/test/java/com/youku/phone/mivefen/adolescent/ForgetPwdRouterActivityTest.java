package com.youku.phone.mivefen.adolescent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdRouterActivityTest {

    @Test
    public void forgotPasswordOffersFaceVerificationAndManualAppeal() {
        // reached from the password check page's "forgot password" link
        Intent check = new Intent(RuntimeEnvironment.getApplication(), CheckPassActivity.class);
        CheckPassActivity checkPage = Robolectric.buildActivity(CheckPassActivity.class, check).setup().get();
        checkPage.findViewById(R.id.tv_forget_pwd).performClick();
        Intent router = shadowOf(checkPage).getNextStartedActivity();
        assertEquals(ForgetPwdRouterActivity.class.getName(), router.getComponent().getClassName());

        ForgetPwdRouterActivity page = Robolectric.buildActivity(ForgetPwdRouterActivity.class, router).setup().get();
        page.findViewById(R.id.fl_face).performClick();
        assertEquals(FaceVerifiedActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.fl_kf).performClick();
        assertEquals(ForgotPassActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
