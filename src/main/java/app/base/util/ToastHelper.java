package app.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the share channels: tells local files from web images in a share's image url and
 * prepares what a third-party platform is sent.
 */
public final class ToastHelper {
    /** Longest title and summary QQ takes; longer text is cut. */
    public static final int MAX_TITLE_LENGTH = 128;
    public static final int MAX_SUMMARY_LENGTH = 512;

    private ToastHelper() {
    }

    /** Cuts the title and description to what the platform takes. */
    public static void prepareShareInfo(ShareInfo info) {
        if (info == null) {
            return;
        }
        if (info.title != null && info.title.length() > MAX_TITLE_LENGTH) {
            info.title = info.title.substring(0, MAX_TITLE_LENGTH);
        }
        if (info.description != null && info.description.length() > MAX_SUMMARY_LENGTH) {
            info.description = info.description.substring(0, MAX_SUMMARY_LENGTH);
        }
    }

    /** A file on the device: an absolute path or a file:// uri. */
    public static boolean isLocalUri(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("/") || url.startsWith("file://"));
    }

    /** The file path of a local image url (a file:// uri loses its scheme). */
    public static String toLocalPath(String url) {
        if (url != null && url.startsWith("file://")) {
            String path = Uri.parse(url).getPath();
            return path != null ? path : url.substring("file://".length());
        }
        return url;
    }

    public static boolean isNetworkUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Saves the picture as a JPEG named name in the app's cache and returns its path; null without
     * a picture or when it can't be written.
     */
    public static String getCachedImagePath(Context context, Bitmap image, String name) {
        if (context == null || image == null || image.isRecycled()) {
            return null;
        }
        File file = new File(context.getCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!image.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The extra a platform's button shows (e.g. a corner label), from the share configuration
     * ("share_poster_config"/"itemExtra_<platform id>"); null when none is set.
     */
    public static String getShareItemExtra(ShareInfo.SHARE_OPENPLATFORM_ID id) {
        if (id == null) {
            return null;
        }
        return app.core.platform.api.config.RemoteConfig.getConfig("share_poster_config", "itemExtra_" + id.getValue(), null);
    }

    /** The share's extra values (a Map in ShareInfo.extraInfo); empty when it carries none. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, String> extraOf(ShareInfo info) {
        if (info != null && info.extraInfo instanceof java.util.Map) {
            return (java.util.Map<String, String>) info.extraInfo;
        }
        return java.util.Collections.emptyMap();
    }
}
