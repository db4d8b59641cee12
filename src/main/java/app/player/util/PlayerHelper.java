package app.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Player-side helpers: trace lines for the multi-screen, plugin and image-search flows, screen and
 * display sizes, and loading a bitmap straight from a url.
 */
public final class PlayerHelper {
    private static final String TAG_PLAYER = "YKPlayer";
    private static final String TAG_MULTI_SCREEN = "YKPlayer-MultiScreen";
    private static final String TAG_MULTI_SCREEN_CONSUME = "YKPlayer-MultiScreen-Consume";
    private static final String TAG_PLUGIN_MULTI_SCREEN = "YKPlayer-MultiScreen-Plugin";
    private static final String TAG_IMAGE_SEARCH = "YKPlayer-SameScreenImageSearch";
    private static final int TIMEOUT_MS = 10000;

    private PlayerHelper() {
    }

    public static void reportPlayerTLog(String msg) {
        Log.i(TAG_PLAYER, String.valueOf(msg));
    }

    public static void logMultiScreenTag(String msg) {
        Log.d(TAG_MULTI_SCREEN, String.valueOf(msg));
    }

    public static void reportMultiScreenConsume(String msg) {
        Log.i(TAG_MULTI_SCREEN_CONSUME, String.valueOf(msg));
    }

    public static void logMultiScreenConsume(String msg) {
        Log.d(TAG_MULTI_SCREEN_CONSUME, String.valueOf(msg));
    }

    public static void reportPluginMultiScreen(String msg) {
        Log.i(TAG_PLUGIN_MULTI_SCREEN, String.valueOf(msg));
    }

    public static void reportSameScreenImageSearch(String msg) {
        Log.i(TAG_IMAGE_SEARCH, String.valueOf(msg));
    }

    /**
     * On a fold screen held half open (hovering), a player panel keeps to the upper half: its
     * bottom padding takes the lower half of the screen.
     */
    public static void applyFoldScreenPadding(android.view.View view) {
        if (view == null) {
            return;
        }
        int half = getScreenHeight(view.getContext()) / 2;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), half);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Full size of the default display, system bars included.
    public static int getDisplayWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    // Downloads and decodes the image; null when the url fails or is not an image.
    public static Bitmap loadBitmapFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG_PLAYER, "loadBitmapFromUrl failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
