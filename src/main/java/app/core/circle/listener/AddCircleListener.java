package app.core.circle.listener;

import android.view.View;

import app.core.circle.loader.CircleFollowHelper;

import com.hihonor.youku.video.R;
import com.youku.socialcircle.fragment.CircleContentFragment;

/**
 * The buttons of the "join the circle first" dialog shown when publishing in a circle the user has
 * not joined: either closes the dialog; the positive one joins the circle with refer "sendPost",
 * whose follow broadcast then opens the publish page.
 */
public class AddCircleListener implements View.OnClickListener {
    public final CircleContentFragment fragment;

    public AddCircleListener(CircleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.alertDialog != null) {
            fragment.alertDialog.dismiss();
        }
        if (v != null && v.getId() == R.id.yk_dialog_yes) {
            CircleFollowHelper.Holder.INSTANCE.follow(fragment.circleId, "sendPost", true, null);
        }
    }
}
