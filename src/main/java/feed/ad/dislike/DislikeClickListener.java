/*
 * Handles a click in the ad dislike dialog: it closes the dialog, posts a removal of the card with
 * animation, and then tells the dialog's dislike listener, if one is set.
 */
package feed.ad.dislike;

import android.view.View;

import app.feed.interaction.FeedEvents;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;

public class DislikeClickListener implements View.OnClickListener {

    public final FeedAdDislikeDialog dialog;


    public DislikeClickListener(FeedAdDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        //移除卡片
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // With responsive support the removal is keyed by the dialog's item data; otherwise it
            // is keyed by its ad holder.
            FeedEvents.postRemoveItemWithAnimation(dialog.itemData);
        } else {
            FeedEvents.postRemoveComponentWithAnimation(dialog.adHolder);
        }

        if (dialog.dislikeListener != null) {
            dialog.dislikeListener.onDislike();
        }
    }

}
