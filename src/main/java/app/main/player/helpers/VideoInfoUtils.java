package app.main.player.helpers;

import android.text.TextUtils;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * The video item the player's video info describes (its vid, show id and show name), once the
 * play info has given it a vid.
 */
public final class VideoInfoUtils {

    private VideoInfoUtils() {
    }

    /** The info holds a video: it exists and has a vid. */
    public static boolean hasVideoItem(SdkVideoInfo videoInfo) {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.getVid());
    }

    /** The video item of the info (the info itself); call hasVideoItem first. */
    public static SdkVideoInfo getVideoItem(SdkVideoInfo videoInfo) {
        return videoInfo;
    }
}
