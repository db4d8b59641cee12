/*
 * Captures one frame from the plugin's player into path at the given size, then routes the result
 * by the plugin's cutPosition. For any position other than 1, the file is decoded at once, and the
 * main handler receives either the bitmap or a failure toast followed by exit from screenshot
 * mode. For position 1, the plugin records the path, sets isVerticalVideo and installs a
 * ScreenShotListener, then arms a three-second timeout that reports failure if the flag is still
 * set.
 */
package app.screenshot.upload;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.room.service.ToastHelper;

public class OneFrameCaptureTask implements Runnable {
    public final AssetManager assets;
    public final int height;
    public final ScreenShotOptPlugin plugin;
    public final String path;
    public final int width;

    public OneFrameCaptureTask(ScreenShotOptPlugin plugin2, AssetManager asset, String str, int w, int h) {
        plugin = plugin2;
        assets = asset;
        path = str;
        width = w;
        height = h;
    }

    public void run() {
        Bitmap decoded = null;
        System.currentTimeMillis();
        int result = plugin.player.screenShotOneFrame(assets, path, width, height, 0, null, 0, 0, 0, 0);
        if (plugin.cutPosition != 1) {
            // Only a zero return from screenShotOneFrame counts as success; any other value, or a
            // file BitmapFactory cannot decode, leaves bitmap null and takes the failure branch.
            if (result == 0) {
                decoded = BitmapFactory.decodeFile(path);
            }
            final Bitmap bitmap = decoded;
            if (bitmap == null) {
                plugin.mainHandler.post(new Runnable() {
                    public void run() {
                        ToastHelper.showToast(plugin.mContext, "\u622a\u56fe\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        plugin.exitScreenShotMode(false);
                    }
                });
            } else {
                plugin.mainHandler.post(new Runnable() {
                    public void run() {
                        // If shotCamera is null when this runs on the main handler, the path and
                        // bitmap are not submitted anywhere.
                        if (plugin.shotCamera != null) {
                            plugin.shotCamera.submitSource(path, bitmap);
                        }
                    }
                });
            }
        } else {
            // For cut position 1 the frame comes back through the screenshot listener's preview
            // change instead of the file.
            plugin.cutSource = path;
            plugin.isVerticalVideo = true;
            plugin.player.setScreenShotListener(new ScreenShotListener(plugin));
            plugin.mainHandler.postDelayed(new Runnable() {
                public void run() {
                    // The timeout fails only if isVerticalVideo is still true after 3000 ms, so
                    // clearing the flag before then suppresses the toast and the exit.
                    if (plugin.isVerticalVideo) {
                        plugin.isVerticalVideo = false;
                        ToastHelper.showToast(plugin.mContext, "\u622a\u56fe\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        plugin.exitScreenShotMode(false);
                    }
                }
            }, 3000);
        }
    }
}
