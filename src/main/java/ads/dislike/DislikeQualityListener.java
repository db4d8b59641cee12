/*
 * Click handler for the "poor quality" choice of a FeedDislikeDialog: it reports option index 1
 * with the feedback matched by that description to the ad's dislike handler, passes index 1 to the
 * dialog's listener if one is set, then dismisses the dialog with dismissAllowingStateLoss. The
 * index must stay paired with this label.
 */
package ads.dislike;

import android.view.View;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.youku.hihonor.ads.ui.FeedDislikeDialog;

public final class DislikeQualityListener implements View.OnClickListener {
    public final FeedDislikeDialog dialog;
    public DislikeQualityListener(FeedDislikeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.ad.getAdDislike().onSelected(1, NegativeFeedback.getNegativeFeedbackByDesc("质量差"), true);
        DislikeItemClickListener dislikeItemClickListener = dialog.dislikeListener;
        if (dislikeItemClickListener != null) {
            dislikeItemClickListener.onFeedItemClick(1, null, v);
        }
        dialog.dismissAllowingStateLoss();
    }
}
