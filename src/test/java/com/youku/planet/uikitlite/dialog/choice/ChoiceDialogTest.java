package com.youku.planet.uikitlite.dialog.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.comment.biz.publish.check.RealNameChecker;

@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogTest {

    @Test
    public void aCommentFromAShotAfterARealNameRefusalAsksForTheRealNameFirst() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // an earlier publish was refused for a missing real name
        RealNameChecker.getInstance().needVerify = true;
        CommentServiceProviderImpl comments = new CommentServiceProviderImpl();
        comments.createComment(activity, comments.createShotCContent());
        shadowOf(Looper.getMainLooper()).idle();

        ChoiceDialog dialog = (ChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("ChoiceDialog");
        assertEquals("实名认证", dialog.titlePrimary.getText().toString());
        assertEquals("发布内容需先完成实名认证", dialog.messageDesc.getText().toString());
        assertEquals("已完成认证", dialog.positiveButton.getText().toString());

        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RealNameChecker.getInstance().needVerify);
        assertFalse(dialog.isAdded());
    }
}
