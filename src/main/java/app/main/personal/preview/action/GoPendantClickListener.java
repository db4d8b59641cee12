package app.main.personal.preview.action;

import android.view.View;

import com.youku.personchannel.activitys.headpreview.HeadPreviewOthersActivity;

/**
 * The pendant entry of another user's avatar preview: once the pendant's info has come, its
 * banner shows (a second click hides it again).
 */
public class GoPendantClickListener implements View.OnClickListener {

    public final HeadPreviewOthersActivity activity;

    public GoPendantClickListener(HeadPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.getPendantCheckDone()) {
            return;
        }
        View banner = activity.pendantBanner;
        banner.setVisibility(banner.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
