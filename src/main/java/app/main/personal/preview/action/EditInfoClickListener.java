package app.main.personal.preview.action;

import android.view.View;

import com.youku.personchannel.activitys.headpreview.HeadPreviewMySelfActivity;

import passport.util.PassportHelper;

/** The self avatar preview's "edit info" entry: opens the user's profile editor. */
public class EditInfoClickListener implements View.OnClickListener {

    public final HeadPreviewMySelfActivity activity;

    public EditInfoClickListener(HeadPreviewMySelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PassportHelper.openPersonalInfo(activity);
    }
}
