/*
 * Normalizes the recorded video path from the preparation chain. A real path with no dot is
 * renamed on disk to end in ".mp4". The value "fakePath" and empty values are returned unchanged.
 */
package costar.handlers;

import android.text.TextUtils;

import com.youku.game.CostarActivity;

import app.feed.player.util.FeedPlayerUtils;
import game.adapter.GameLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class VideoPathNormalizer
        implements AsyncTaskHelper.ResultMapper {
    /**
     * The activity argument is accepted but not kept.
     */
    public VideoPathNormalizer(CostarActivity activity) {
    }

    @Override
    public ImageResult map(ImageResult response) {
        if (GameLog.enabled) {
            GameLog.trace("GA>>>Costar",
                          "onFullFilled() - video file path:" + response);
        }
        // The response value must be a String, or this cast throws.
        String videoPath = (String) response.value;
        if (!TextUtils.equals(videoPath,
                              "fakePath") && !TextUtils.isEmpty(videoPath)) {
            // The dot is searched in the whole path, so a dot in any directory name skips the
            // rename.
            int dotIndex = videoPath.lastIndexOf(".");
            if (dotIndex < 0) {
                GameLog.debug("GA>>>Costar",
                              "onFullFilled() - video file has no suffix, use default");
                // For example, "/tmp/rec" becomes "/tmp/rec.mp4".
                String newPath = videoPath + ".mp4";
                boolean ret = FeedPlayerUtils.renameFile(videoPath,
                                                         newPath);
                if (!ret) {
                    // A failed rename throws, so the step fails instead of yielding a path with no
                    // file behind it.
                    throw new
                            RuntimeException("failed to rename video file");
                }
                videoPath = newPath;
            }
        }
        return ImageResult.of(videoPath);
    }

}
