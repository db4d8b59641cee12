/*
 * Reports a black or white player frame, but only when its playUkey is in the whitelist. Every
 * path recycles the bitmap, so this method owns it. While the judge hit count stays within
 * playerImgUploadPermitHit, the frame is uploaded on Judge.executor and reported with its URL.
 * Above that limit, the report goes out at once without an image.
 */
package app.screen.judge;

import android.graphics.Bitmap;
import android.util.Log;

import app.screen.judge.upload.ImageUploader;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.judge.Judge;
import com.youku.arch.judge.type.UnexpectedPageType;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 播放器画面全黑及全白异常上报
 */

public final class PlayerBitmapJudge {
    /**
     * Shared across threads; if a playUkey is missing here, the frame is discarded without any
     * report.
     */
    public static CopyOnWriteArraySet<String> whitelist = new CopyOnWriteArraySet<>();


    public static void reportPlayerDisplayError(
        final Bitmap bitmap,
        final String playUkey,
        final HashMap<String, String> moreInfo) {
        if (!whitelist.contains(playUkey)) {
            if (bitmap != null) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    // ignore
                }
            }
            return;
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("play", "1");
        int hitNum = Judge.getHitCount();
        // The limit is inclusive: with the default of 3, a hit count of 3 still uploads and 4 does
        // not.
        if (hitNum <= JudgeConfig.playerImgUploadPermitHit) {

            Judge.executor.execute(new Runnable() {
                @Override
                public void run() {

                    String url = ImageUploader.upload(bitmap);
                    map.put("imgUrl", url);
                    DebugModule.reportJudgeResult(
                        UnexpectedPageType.PLAYER_DISPLAY_ERROR,
                        map);
                    if (bitmap != null) {
                        try {
                            bitmap.recycle();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            });
        } else {
            DebugModule.reportJudgeResult(UnexpectedPageType.PLAYER_DISPLAY_ERROR, map);
            // A null bitmap throws here, and the catch ignores it.
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
            if (JudgeConfig.logEnabled) {
                Log.e("Judge", "未命中播放器黑白图片上报率: " + hitNum + "/" + JudgeConfig.playerImgUploadPermitHit);
            }
        }
    }
}
