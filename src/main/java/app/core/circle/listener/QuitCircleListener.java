package app.core.circle.listener;

import android.view.View;

import app.core.circle.loader.CircleFollowHelper;

import com.hihonor.youku.video.R;
import com.youku.socialcircle.dialog.AlertDialog;
import com.youku.socialcircle.fragment.CircleContentFragment;

/** The buttons of the quit-circle dialog: either closes it; the positive one leaves the circle. */
public class QuitCircleListener implements View.OnClickListener {
    public final CircleContentFragment fragment;
    public final AlertDialog dialog;

    public QuitCircleListener(CircleContentFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (v != null && v.getId() == R.id.yk_dialog_yes) {
            CircleFollowHelper.Holder.INSTANCE.follow(fragment.circleId, "quitCircle", false, null);
        }
    }
}
