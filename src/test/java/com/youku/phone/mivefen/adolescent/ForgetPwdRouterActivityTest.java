package com.youku.phone.mivefen.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hihonor.youku.video.R;
import com.youku.node.app.NodeFragmentTest;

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
        // the page names its two ways on screen
        assertTrue(NodeFragmentTest.showsText(page.getWindow().getDecorView(), "在线实名认证"));
        assertTrue(NodeFragmentTest.showsText(page.getWindow().getDecorView(), "人工申诉"));
        page.findViewById(R.id.fl_face).performClick();
        Intent face = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceVerifiedActivity.class.getName(), face.getComponent().getClassName());
        // the real-name form shows its agreement and its next button
        FaceVerifiedActivity form = Robolectric.buildActivity(FaceVerifiedActivity.class, face).setup().get();
        assertTrue(NodeFragmentTest.showsText(form.getWindow().getDecorView(), "下一步"));
        assertTrue(form.agreementText.isShown() && form.agreementText.getText().length() > 0);
        page.findViewById(R.id.fl_kf).performClick();
        assertEquals(ForgotPassActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
