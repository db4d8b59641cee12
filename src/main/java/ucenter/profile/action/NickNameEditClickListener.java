/*
 * Click handler for the nick name field. It reports the click, then either shows a name-checking
 * notice or focuses the field and raises the soft keyboard.
 */
package ucenter.profile.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.youku.video.R;
import com.youku.usercenter.business.profile.UserProfileActivity;

import app.platform.service.api.ui.ToastUtil2;
import app.core.ucenter.track.ExposureReporter;

public class NickNameEditClickListener implements View.OnClickListener {
    public NickNameEditClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public final UserProfileActivity activity;

    @Override
    public void onClick(View v) {
        ExposureReporter.report("page_profileedit", "a2h09.14920371.nick.1",
                "nick", activity.getTrackParams());
        // Editing is blocked only when nickNameStatus is 1; a missing userInfoData or content
        // leaves the name editable.
        boolean nameChecking = activity.userInfoData != null &&
                activity.userInfoData.content != null &&
                activity.userInfoData.content.nickNameStatus == 1;
        if (nameChecking) {
            ToastUtil2.showToastRes(R.string.ucenter_nick_name_checking_tips);
            return;
        }
        // requestFocus does nothing on a view that is not focusable, so focusability is switched
        // on before focus is requested.
        activity.nameEdit.setFocusable(true);
        activity.nameEdit.setFocusableInTouchMode(true);
        activity.nameEdit.requestFocus();
        activity.nameEdit.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) activity.nameEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested for the name field only after it holds focus, with no extra
        // flags.
        imm.showSoftInput(activity.nameEdit, 0);
    }
}
