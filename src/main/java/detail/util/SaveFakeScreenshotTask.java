/*
 * Captures a view's drawing cache into a bitmap and saves it under the given name in the
 * screenshot directory, then logs and reports the save. Work is skipped when the view or player
 * context is missing, the activity is absent or finishing, or the player is full screen. Any
 * failure is printed and swallowed, so the task never throws to its caller.
 */
package detail.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import tlog.report.TLogReporter;
import app.screenshot.upload.ScreenshotHelper;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import detail.common.util.DetailViewUtils;
import java.io.File;
import preload.DetailPerformanceConfig;

public final class SaveFakeScreenshotTask implements Runnable {
    public final View view;
    public final PlayerContext playerContext;
    public final String imageName;

    public SaveFakeScreenshotTask(View view, PlayerContext playerContext, String imageName) {
        this.view = view;
        this.playerContext = playerContext;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        try {
            if (this.view == null || this.playerContext == null || this.playerContext.getActivity() == null || this.playerContext.getActivity().isFinishing() || ModeManager.isFullScreen(this.playerContext)) return;
            Bitmap bitmap = null;
            try {
                this.view.setDrawingCacheEnabled(true);
                this.view.buildDrawingCache();
                Bitmap cache = this.view.getDrawingCache();
                // Copied because destroyDrawingCache in the finally block recycles the cache
                // bitmap; the copy is immutable.
                if (cache != null) bitmap = cache.copy(cache.getConfig(), false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when capture fails, so the view always leaves with its drawing cache
                // disabled.
                this.view.destroyDrawingCache();
                this.view.setDrawingCacheEnabled(false);
            }
            // A null cache, e.g. from a view with zero size, ends the task without touching the
            // directory.
            if (bitmap == null) return;
            File dir = new File(DetailViewUtils.getScreenShotDir());
            // mkdir creates only the last path segment, and its result is not checked.
            if (!dir.exists()) dir.mkdir();
            ScreenshotHelper.saveBitmapToFile(bitmap, DetailViewUtils.getScreenShotPath(this.imageName), true);
            if (DetailPerformanceConfig.isEnabled()) Log.e("NewPF", "存储fake图片成功");
            TLogReporter.getInstance().reportTLog("播放页业务", "性能优化", "低端机存储fake图片成功");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
