/*
 * Builds the self-rendered feed video ad card. The constructor inflates the layout into an SDK
 * root view, and bindAd fills in text, logo and download button, sizes the video to the screen
 * width and wires the pause, replay and share views. Player callbacks drive the overlays: pause
 * shows the pause view, end or error shows the replay view, and start or resume hides both. The
 * share view opens the dislike dialog, whose choices reach the DislikeCallback stored by
 * setCallback.
 */
package ads.feed.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.adsdk.video.AdVideoSize;
import com.hihonor.ads.video.OnVideoPlayListener;
import com.hihonor.youku.video.R;
import com.youku.widget.CircleImageView;

import ads.config.AdLogConfig;
import app.ad.view.DislikeCallback;
import app.feed.player.util.FeedPlayerUtils;

public class FeedVideoViewHolder implements FeedView {
    /**
     * Null until setCallback runs; dislike choices made while it is null are dropped.
     */
    public DislikeCallback callback;
    public final Context context;
    public final HnDownloadButton downloadButton;
    public final TextView titleView;
    public final View pauseView;
    public final View replayView;
    public final View shareView;
    public final ViewGroup videoContainer;
    /**
     * Set by bindAd; the play/pause and replay listeners read it at click time, so they act on the
     * most recently bound video.
     */
    public AdVideo video;
    public final PictureTextAdRootView renderView;
    public final TextView brandView;
    public final CircleImageView logoView;
    public final TextView timeView;

    public FeedVideoViewHolder(Context context) {
        this.context = context;
        this.renderView = new PictureTextAdRootView(context);
        // Inflated with no parent and then added to the root view below with match-parent size.
        View v = LayoutInflater.from(context).inflate(R.layout.honor_ads_yk_self_render_feed_video_layout, null);
        this.titleView = v.findViewById(R.id.ad_title);
        this.brandView = v.findViewById(R.id.ad_brand_name);
        this.logoView = v.findViewById(R.id.ad_brand_logo);
        this.timeView = v.findViewById(R.id.time_text);
        // The countdown text is forced visible only with debug logging; otherwise its visibility
        // stays as the layout sets it, though its text still updates on each tick.
        if (AdLogConfig.debugLogEnabled) {
            this.timeView.setVisibility(View.VISIBLE);
        }
        this.pauseView = v.findViewById(R.id.ad_video_pause);
        this.downloadButton = v.findViewById(R.id.ad_download);
        this.videoContainer = v.findViewById(R.id.video_layout);
        this.replayView = v.findViewById(R.id.ad_video_replay);
        this.shareView = v.findViewById(R.id.svf_share_view);
        this.renderView.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.renderView.setClickable(false);
    }

    @Override
    public void bindAd(PictureTextExpressAd ad) {
        renderView.setAd(ad);
        downloadButton.setBaseAd(ad);
        titleView.setText(ad.getTitle());
        brandView.setText(ad.getBrand());
        logoView.setImageUrl(ad.getLogo());
        video = ad.getAdVideo();
        int width;
        // Without a context the width falls back to 0, which also makes the height 0 for any
        // normal aspect ratio.
        if (context == null) {
            width = 0;
        } else {
            width = this.context.getResources().getDisplayMetrics().widthPixels;
        }
        int videoHeight = ad.getVideoHeight();
        // Keeps the video's aspect ratio at full width; for example a 1080 px screen and a
        // 1280x720 video give 1080 * 0.5625 = 607.5, truncated to 607 px.
        int height = (int) (width * ((videoHeight * 1.0f) / ad.getVideoWidth()));
        View videoView = video.getVideoView(new AdVideoSize(width, height));
        videoView.setOnClickListener(new FeedPlayPauseListener(this));
        // Clearing first means rebinding this holder leaves only the new video view in the
        // container.
        this.videoContainer.removeAllViews();
        FeedPlayerUtils.replaceViewInGroup(videoView, this.videoContainer, null);
        // The video plays with sound on.
        video.setMuted(false);
        video.setVideoListener(new OnVideoPlayListener() {

            @Override
            public void onProgressUpdate(long currentTime, long bufferPercent, long totalTime) {
                // Shows the remaining time; for example a total of 30000 ms at 12000 ms gives
                // 18000 ms before formatting.
                String countDown = FeedPlayerUtils.formatMillisToClock(totalTime - currentTime);
                timeView.setText(countDown);
            }

            @Override
            public void onVideoStart() {
                pauseView.setVisibility(View.GONE);
                replayView.setVisibility(View.GONE);
            }

            @Override
            public void onVideoError(int code, String message) {
                if (AdLogConfig.debugLogEnabled) {
                }
                replayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoResume() {
                pauseView.setVisibility(View.GONE);
                replayView.setVisibility(View.GONE);
            }

            @Override
            public void onVideoPause() {
                pauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoEnd() {
                replayView.setVisibility(View.VISIBLE);
            }
        });
        this.replayView.setOnClickListener(new FeedReplayListener(this));
        // Both overlays start hidden on each bind until a player event shows one.
        replayView.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);
        // A new dislike listener on each bind captures the ad just bound.
        shareView.setOnClickListener(new FeedDislikeListener(this, ad));
    }

    @Override
    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView() {
        return renderView;
    }
}
