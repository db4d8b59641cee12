/*
 * Builds a self-rendered feed card with a video above text, inside a FrameLayout that also carries
 * a hidden dislike panel. The constructor inflates the layout and gathers the player, countdown,
 * finish and replay views into VideoViews. bindAd puts the ad's own video view into the player
 * container, mutes it, and hooks VideoAdPlayListener and FeedVideoReplayListener to those shared
 * views. The play listener reveals the finish and replay views when playback ends or fails. bindAd
 * hides them again, so rebinding resets that end state.
 */
package ads.feed.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.adsdk.video.AdVideoSize;
import com.hihonor.youku.video.R;
import com.youku.hihonor.ads.service.feed.widget.CustomVideoView;
import com.youku.hihonor.ads.ui.RoundCornerFrameLayout;

import ads.feed.render.title.AdTitleCloseBinder;
import app.ad.view.DislikeCallback;
import app.feed.player.util.FeedPlayerUtils;

public class PictureTextVideoAdView implements FeedView {

    public final Context context;
    public final FrameLayout rootContainer;
    public final PictureTextAdRootView adRootView;
    public final VideoViews videoHolder;
    public final AdTitleCloseBinder titleBar;
    public final View dislikeView;

    public PictureTextVideoAdView(Context context) {
        this.context = context;
        rootContainer = new FrameLayout(context);
        adRootView = new PictureTextAdRootView(context);
        rootContainer.addView(adRootView);

        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.honor_ads_yk_self_render_top_video_buttom_text, null);
        adRootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoHolder = new VideoViews(context, adRootView);

        titleBar = new AdTitleCloseBinder(adRootView);

        dislikeView = inflater.inflate(R.layout.honor_ads_yk_self_render_dislike_layout, null);
        dislikeView.setVisibility(View.GONE);
        rootContainer.addView(dislikeView);
        adRootView.setDislikeItemClickListener(new ViewSwitchListener(dislikeView, adRootView));
    }

    @Override
    public View getView() {
        return rootContainer;
    }

    @Override
    public void bindAd(PictureTextExpressAd ad) {
        adRootView.setAd(ad);

        AdVideo adVideo = ad.getAdVideo();
        View adMediaView = adVideo.getVideoView(new AdVideoSize(-1, -1));
        // Clearing the container first means that, after a rebind, only this ad's video view
        // remains in it.
        videoHolder.playerContainer.removeAllViews();
        FeedPlayerUtils.replaceViewInGroup(adMediaView, videoHolder.playerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Sound is muted on every bind, before the play listener is attached.
        adVideo.setMuted(true);
        adVideo.setVideoListener(new VideoAdPlayListener(videoHolder));

        // The replay listener gets the same VideoViews as the play listener, plus this bind's
        // AdVideo.
        videoHolder.replayText.setOnClickListener(new FeedVideoReplayListener(videoHolder, adVideo));
        // Both end views are hidden on each bind, so a card reused after a finished or failed
        // video starts without the end overlay.
        videoHolder.replayText.setVisibility(View.GONE);
        videoHolder.finishLayout.setVisibility(View.GONE);

        titleBar.bindAd(ad);
    }

    @Override
    public void setCallback(DislikeCallback callback) {
    }

    /**
     * Holds the views that both the play and replay listeners update. They are looked up once from
     * adRootView, so the content layout must already be attached when this is built.
     */
    public static class VideoViews {

        public final Context context;
        public final ViewGroup playerContainer;
        public final TextView timeText;
        public final FrameLayout finishLayout;
        public final TextView replayText;

        public VideoViews(Context context, PictureTextAdRootView adRootView) {
            this.context = context;

            RoundCornerFrameLayout videoLayout = adRootView.findViewById(R.id.video_layout);
            // The corner radius is set once at construction, not per bind.
            videoLayout.setCornerRadius(7);
            CustomVideoView videoView = adRootView.findViewById(R.id.video_view);
            timeText = adRootView.findViewById(R.id.time_text);
            finishLayout = adRootView.findViewById(R.id.finish_layout);
            replayText = adRootView.findViewById(R.id.tv_replay);

            ImageView iconImg = adRootView.findViewById(R.id.iv_cover);
            // playerContainer is the only group bindAd fills. It receives the SDK video view on
            // each bind.
            playerContainer = adRootView.findViewById(R.id.player_container);
        }
    }
}
