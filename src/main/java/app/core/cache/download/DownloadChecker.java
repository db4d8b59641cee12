package app.core.cache.download;

import android.text.TextUtils;

import app.util3.PlayerUtils;

/**
 * Tells whether a video is among the downloads.
 */
public class DownloadChecker {

    /** True when the video or its alternate (op) video id has a download of any play type. */
    public static boolean isDownloaded(String videoId, String opVideoId) {
        return (!TextUtils.isEmpty(videoId) && PlayerUtils.isDownloaded(videoId, null))
                || (!TextUtils.isEmpty(opVideoId) && PlayerUtils.isDownloaded(opVideoId, null));
    }
}
