/*
 * Normalizes the cover picture path produced earlier in the preparation chain. A real path with no
 * dot is renamed on disk to end in ".png", so the file has a suffix. The value "fakePath" and
 * empty values pass through unchanged.
 */
package costar.handlers;

import android.text.TextUtils;

import com.youku.game.CostarActivity;

import app.feed.player.util.FeedPlayerUtils;
import game.adapter.GameLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class CoverPathNormalizer
        implements AsyncTaskHelper.ResultMapper {


    /**
     * The activity argument is accepted but not kept.
     */
    public CoverPathNormalizer(CostarActivity activity) {
    }

    @Override
    public ImageResult map(ImageResult response) {
        if (GameLog.enabled) {
            GameLog.trace("GA>>>Costar",
                          "onFullFilled() - cover picture path:" + response);
        }
        // The response value must be a String, or this cast throws ClassCastException.
        String coverPath = (String) response.value;
        if (!TextUtils.equals(coverPath,
                              "fakePath") && !TextUtils.isEmpty(coverPath)) {
            // lastIndexOf searches the whole path, so a dot in a directory name also counts as a
            // suffix and skips the rename.
            int dotIndex = coverPath.lastIndexOf(".");
            if (dotIndex < 0) {
                GameLog.debug("GA>>>Costar",
                              "onFullFilled() - picture file has no suffix, use default");
                // For example, "/tmp/cover" is renamed to "/tmp/cover.png".
                String newPath = coverPath + ".png";
                boolean ret = FeedPlayerUtils.renameFile(coverPath,
                                                         newPath);
                if (!ret) {
                    // A failed rename throws rather than returning a path that has no file behind
                    // it.
                    throw new RuntimeException("failed to rename picture file");
                }
                coverPath = newPath;
            }
        }
        return ImageResult.of(coverPath);
    }

}
