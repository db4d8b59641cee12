package core.modules.childmode.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;

import app.feed.player.util.FeedPlayerUtils;
import app.player2.Player;
import core.modules.stats.StatsReporter;
import discover.settings.DiscoverSettings;

/**
 * The video guide shown on the first entry into child mode: a full-screen player over the page
 * with a skip button. Closing it (skip, end of video, no video) marks it as shown for good.
 */
public class ChildGuideHelper {
    private static final String PAGE_NAME = "page_discoverchildmode";

    public final Activity activity;
    public FrameLayout guideRoot;
    public FrameLayout playerContainer;
    public View skipView;
    public View loadingView;
    public GuidePlayerHolder playerHolder;

    public ChildGuideHelper(YKDiscoverMainFragment fragment) {
        this.activity = fragment.getActivity();
    }

    /** Hides the loading view and starts the video in the guide's player. */
    public void playVideo(CachedGuideVideo video) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        Player player = playerHolder != null && playerHolder.playerContext != null ? playerHolder.playerContext.getPlayer() : null;
        if (player == null) {
            closeGuide();
            return;
        }
        player.setVideoInfo(new PlayVideoInfo(video.videoId));
    }

    public void closeGuide() {
        if (guideRoot != null) {
            guideRoot.setVisibility(View.GONE);
        }
        GuideVideoManager.getInstance().guideShowing = false;
        if (playerHolder != null && playerHolder.playerContext != null) {
            playerHolder.playerContext.getEventBus().unregister(playerHolder);
            Player player = playerHolder.playerContext.getPlayer();
            if (player != null) {
                player.release();
            }
        }
        playerHolder = null;
        activity.getSharedPreferences("ChildGuideManager", Context.MODE_PRIVATE).edit()
                .putBoolean("hasShowChildGuide", true).apply();
        // 1: the guide ran to its end, so it is not offered again.
        DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getEditor()
                .putInt("yk_discover_child_mode_guide_video_state", 1).apply();
    }

    public static void reportClick(String spm) {
        StatsReporter.reportEvent(PAGE_NAME, eventName(spm), spmArgs(spm));
    }

    public static void reportExposure(String spm) {
        FeedPlayerUtils.reportNetEvent(PAGE_NAME, eventName(spm), spmArgs(spm));
    }

    /** The last two parts of the spm, e.g. "setagepanel_submit" for "discover.childmode.setagepanel.submit". */
    private static String eventName(String spm) {
        String[] parts = spm.split("\\.");
        return parts.length < 2 ? spm : parts[parts.length - 2] + "_" + parts[parts.length - 1];
    }

    private static HashMap<String, String> spmArgs(String spm) {
        HashMap<String, String> args = new HashMap<>(1);
        args.put("spm", spm);
        return args;
    }
}
