package lib.app.circle.callback;

import android.view.View;

import com.youku.socialcircle.dialog.AlertDialog;
import com.youku.socialcircle.widget.SocialCircleDetailView;

import app.core.circle.loader.CircleFollowHelper;

/**
 * The buttons of the "quit the circle?" dialog of the circle header: the positive one leaves the
 * circle (the follow change is broadcast to the page), either one closes the dialog.
 */
public class QuitCircleCallback implements View.OnClickListener {
    public final SocialCircleDetailView view;
    public final String circleId;
    public final AlertDialog dialog;

    public QuitCircleCallback(SocialCircleDetailView view, String circleId, AlertDialog dialog) {
        this.view = view;
        this.circleId = circleId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == dialog.yesButton) {
            CircleFollowHelper.Holder.INSTANCE.follow(circleId, "socialDetail", false, null);
        }
        dialog.dismiss();
    }
}
