package app.core.live.player.plugin.quality.ad;

import android.view.View;
import android.widget.RelativeLayout;

import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.live.dago.oneplayback.widget.QualityTopAdView;

/**
 * The ad area above the quality list. It is kept out of sight (INVISIBLE, keeping its space) while
 * the SR detail view is open, and shown again for the video when the list comes back.
 */
public class QualityAdController {
    public boolean srOpen;
    public RelativeLayout containerLayout;
    public OPVideoInfo videoInfo;

    /** Binds the ad area to the video again once the quality list is back: SR is closed. */
    public void updateVideoInfo(OPVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        this.srOpen = false;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The ad slot over the list, once its stub was inflated; null before. */
    public View adView;

    /** Binds the ad slot to the video; the slot is the ad area SR hides. */
    public void bind(OPVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (containerLayout == null && adView instanceof RelativeLayout) {
            containerLayout = (RelativeLayout) adView;
        }
        if (adView instanceof QualityTopAdView) {
            ((QualityTopAdView) adView).bind(videoInfo);
        }
    }

    /** The viewer closed the ad: the slot goes away. */
    public void onAdClosed() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
