/*
 * Click handler for the profile introduction field. It reports the click, then either shows a
 * checking notice or puts the field into editing with the soft keyboard raised.
 */
package ucenter.profile.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.youku.video.R;
import com.youku.usercenter.business.profile.UserProfileActivity;

import app.platform.service.api.ui.ToastUtil2;
import app.core.ucenter.track.ExposureReporter;

public class IntroEditClickListener implements View.OnClickListener {
    public IntroEditClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public final UserProfileActivity activity;

    @Override
    public void onClick(View v) {
        ExposureReporter.report("page_profileedit", "a2h09.14920371.introduction.1",
                "introduction", activity.getTrackParams());
        // Editing is refused only when resumeStatus is 1; a missing userInfoData or content counts
        // as not checking, so the field stays editable.
        boolean resumeChecking = activity.userInfoData != null &&
                activity.userInfoData.content != null &&
                activity.userInfoData.content.resumeStatus == 1;
        if (resumeChecking) {
            ToastUtil2.showToastRes(R.string.ucenter_resume_checking_tips);
            return;
        }

        // requestFocus fails on a view that cannot take focus, so focusability, including in touch
        // mode, is switched on first.
        activity.descriptionEdit.setFocusable(true);
        activity.descriptionEdit.setFocusableInTouchMode(true);
        activity.descriptionEdit.requestFocus();
        activity.descriptionEdit.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) activity.descriptionEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 ask for the keyboard on the now-focused field with no implicit or forced
        // options.
        imm.showSoftInput(activity.descriptionEdit, 0);
    }
}
