/*
 * Builds the view tree for a picture-text ad with a custom video: an ad root view holding the
 * inflated video layout, plus a sibling dislike layout that starts hidden. The constructor looks
 * up each child view once and exposes it as a public field, so the binder and the dislike, click
 * and video-play listeners all read and toggle these same views.
 */
package app.feed.picturetext;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.youku.video.R;
import com.youku.hihonor.ads.service.feed.widget.CustomVideoView;
import com.youku.xadsdk.ui.RoundCornerFrameLayout;

/**
 * Picture-text ad layout with a custom video and a dislike overlay
 * <p>
 */
public class PictureTextAdLayout extends FrameLayout {

    public PictureTextAdRootView rootView;
    public CustomVideoView videoView;
    public Context context;
    public TextView titleView;
    public TextView timeView;
    public FrameLayout finishLayout;
    public TextView replayView;
    public ImageView coverView;
    public AdFlagCloseView closeView;
    public View dislikeLayout;

    public PictureTextAdLayout(Context context) {
        super(context);
        this.context = context;
        rootView = new PictureTextAdRootView(context);
        addView(rootView);
        // Inflated without a parent, then added to the ad root view so the root view wraps all the
        // ad content.
        View layout = LayoutInflater.from(this.context).inflate(R.layout.xadsdk_honor_self_render_custom_video_layout, null, false);
        rootView.addView(layout);

        // Clips the video area with a corner radius of 7.
        RoundCornerFrameLayout videoLayout = layout.findViewById(R.id.video_layout);
        videoLayout.setCornerRadius(7);
        videoView = layout.findViewById(R.id.video_view);
        titleView = layout.findViewById(R.id.title_view);
        timeView = layout.findViewById(R.id.time_text);
        finishLayout = layout.findViewById(R.id.finish_layout);
        replayView = layout.findViewById(R.id.tv_replay);
        coverView = layout.findViewById(R.id.iv_cover);

        closeView = layout.findViewById(R.id.ad_close_view);
        closeView.setCloseIconDrawable(context.getDrawable(R.drawable.xadsdk_ad_honor_double_feed_more_v2));
        closeView.setViewPadding(0, 0, 0, 0);
        closeView.setBgColor(Color.TRANSPARENT);
        // Hands the close view to the ad root view after restyling it with a custom icon, no
        // padding and a transparent background.
        rootView.setAdCloseView(closeView);
        dislikeLayout = LayoutInflater.from(context).inflate(R.layout.xadsdk_honor_self_render_dislike_layout, null, false);
        // Starts hidden; the dislike listener shows it and hides the root view. It is added to
        // this frame rather than to the root view, so it stays visible while the root view is
        // gone.
        dislikeLayout.setVisibility(GONE);
        addView(dislikeLayout);
    }

}
