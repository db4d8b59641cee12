package app.login.image.cache.disk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.context.AppContext;

/**
 * The disk copies of downloaded images: one file per URL (named by the URL's MD5) under the app's
 * cache folder "image_cache".
 */
public class ImageCache {

    /** The path of the URL's disk copy, or null when there is none. */
    public static String getCachedPath(String url) {
        Context context = AppContext.getAppContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            String name = String.format("%032x", new BigInteger(1, digest));
            File file = new File(new File(context.getCacheDir(), "image_cache"), name);
            return file.isFile() ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
