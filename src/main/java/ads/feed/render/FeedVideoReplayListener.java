/*
 * Replays a PictureTextVideoAdView's video on click and hides both its replay text and its finish
 * layout, bringing the card back to its playing look.
 */
package ads.feed.render;

import android.view.View;

import com.hihonor.adsdk.base.api.AdVideo;

public final class FeedVideoReplayListener implements View.OnClickListener {
    public final PictureTextVideoAdView.VideoViews holder;
    /**
     * The listener keeps its own AdVideo reference instead of reading one from the views.
     */
    public final AdVideo video;

    public FeedVideoReplayListener(PictureTextVideoAdView.VideoViews videoViews, AdVideo adVideo) {
        this.holder = videoViews;
        this.video = adVideo;
    }

    @Override
    public final void onClick(View view) {
        PictureTextVideoAdView.VideoViews videoViews = this.holder;
        AdVideo adVideo = this.video;
        adVideo.replay();
        videoViews.replayText.setVisibility(View.GONE);
        videoViews.finishLayout.setVisibility(View.GONE);
    }
}
