package lib.app.player.plugin.adpause;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.player2.Player;

import com.youku.player2.plugin.adpause.AdPauseFullScreenPlugin;

import java.io.File;

/**
 * Captures the current frame into a file (off the main thread), then hands the picture to the
 * pause ad on the main thread, or reports the failure.
 */
public class ScreenShotTask implements Runnable {
    public final AdPauseFullScreenPlugin plugin;
    public final AssetManager assets;
    public final String path;
    public final int width;
    public final int height;

    public ScreenShotTask(AdPauseFullScreenPlugin plugin, AssetManager assets, String path, int width, int height) {
        this.plugin = plugin;
        this.assets = assets;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        Player player = plugin.player;
        if (player != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            int ret = player.screenShotOneFrame(assets, path, player.getCurrentPosition(), width, height, "png", 100, 0, 0, 0);
            if (ret == 0 && file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        final Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    AdPauseFullScreenPlugin.applyScreenShot(plugin, result);
                } else {
                    plugin.onScreenShotFailed("screen_shot_fail");
                }
            }
        });
    }
}
