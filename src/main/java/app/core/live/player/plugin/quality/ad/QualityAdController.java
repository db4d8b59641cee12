package app.core.live.player.plugin.quality.ad;

import android.view.View;
import android.widget.RelativeLayout;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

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
}
