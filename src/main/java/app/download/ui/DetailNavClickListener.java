/*
 * Handles a click in the download settings dialog that leads to another page. It marks the host
 * fragment as loading, sends a tracking event whose code depends on the dialog's videoType, and
 * then opens url through Nav. For "detail" the event carries the now-playing video and show ids
 * with code 1. For "download", "search" and "subshow" it carries DetailBaseFragment.cachedSource
 * with codes 2, 6 and 7. Any other videoType sends no event but still navigates.
 */
package app.download.ui;

import android.app.Activity;
import android.view.View;

import core.app.feature.language.data.PlayInfo2;
import app.logging.core.Logger2;

import com.taobao.android.nav.Nav;
import com.youku.phone.detail.DetailBaseFragment;
import com.youku.service.track.OldEventTracker;

public class DetailNavClickListener implements View.OnClickListener {
    /**
     * Must be set before a click, because its fragment, videoType and videoInfo are read on every
     * click.
     */
    public DownloadSettingDialog dialogFragment;
    public String url;
    public Activity activity;
    @Override
    public void onClick(View view) {
        // Set on the host fragment before tracking and navigation; nothing in this class clears it
        // again.
        dialogFragment.fragment.loading = true;
        String videoType = dialogFragment.videoType;
        boolean debug = Logger2.debug;

        if ("detail".equals(videoType)) {
            PlayInfo2 playInfo = dialogFragment.videoInfo;
            // A null videoInfo skips tracking for "detail", but the navigation below still runs.
            if (playInfo != null) {
                String videoId = playInfo.getNowPlayingVideoId();
                String showId = dialogFragment.videoInfo.getNowPlayingShowId();
                String fullScreen = dialogFragment.sourceId;
                OldEventTracker.trackVipDownloadToast(videoId, showId, 1);
            }
        } else if ("download".equals(dialogFragment.videoType)) {
            String sourSourceId = DetailBaseFragment.cachedSource;
            String fullScreen = DetailBaseFragment.cachedSource;
            String fromPage = dialogFragment.sourceId;
            OldEventTracker.trackVipDownloadToast(null, fullScreen, 2);
        } else if ("search".equals(dialogFragment.videoType)) {
            String sourSourceId = DetailBaseFragment.cachedSource;
            String fullScreen = DetailBaseFragment.cachedSource;
            String fromPage = dialogFragment.sourceId;
            OldEventTracker.trackVipDownloadToast(null, fullScreen, 6);
        } else if ("subshow".equals(dialogFragment.videoType)) {
            String sourSourceId = DetailBaseFragment.cachedSource;
            String fullScreen = DetailBaseFragment.cachedSource;
            String fromPage = dialogFragment.sourceId;
            OldEventTracker.trackVipDownloadToast(null, fullScreen, 7);
        }
        Activity activity = this.activity;
        // Runs for every videoType, after any tracking, using the activity and url fields set on
        // this listener.
        new Nav(activity).k(this.url);
    }
}
