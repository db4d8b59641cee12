/*
 * Click handler for the video holder's share view that opens a new dislike dialog for the bound ad
 * and routes the dialog's item choices back to the holder through FeedDislikeItemListener.
 */
package ads.feed.render;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.youku.hihonor.ads.ui.FeedDislikeDialog;

public final class FeedDislikeListener implements View.OnClickListener {
    public final FeedVideoViewHolder holder;
    public final PictureTextExpressAd ad;

    public FeedDislikeListener(FeedVideoViewHolder baseViewHolder, PictureTextExpressAd pictureTextExpressAd) {
        this.holder = baseViewHolder;
        this.ad = pictureTextExpressAd;
    }

    @Override
    public final void onClick(View view) {
        FeedVideoViewHolder baseViewHolder = this.holder;
        PictureTextExpressAd pictureTextExpressAd = this.ad;
        FeedDislikeDialog dislikeDialog = new FeedDislikeDialog();
        dislikeDialog.dislikeListener = new FeedDislikeItemListener(baseViewHolder);
        // The holder's context must be a FragmentActivity, because the dialog needs its support
        // fragment manager; any other context makes this cast throw.
        FragmentActivity container = (FragmentActivity) baseViewHolder.context;
        dislikeDialog.ad = pictureTextExpressAd;
        dislikeDialog.show(container.getSupportFragmentManager(), "FeedDislikeDialog");
    }
}
