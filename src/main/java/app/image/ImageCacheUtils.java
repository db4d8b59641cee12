/*
 * Derives the names the image caches use. The first is a file path in the app cache directory that
 * depends only on the url. The second is a memory key that also carries the requested width and
 * height.
 */
package app.image;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log.ReflectInvoker;

public class ImageCacheUtils {
    public static String getCachePath(Context context, String url) {
        // URL-safe alphabet keeps '/' out of the file name
        String name = Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        // Names past the 255-byte file-name limit use a digest of the url instead
        if (name.length() > 255) {
            // Base64 turns n bytes into 4 * ceil(n / 3) characters, so a url of 190 or more bytes
            // gives at least 256 and takes this branch. A SHA-256 digest is 32 bytes and always
            // encodes to 44 characters.
            name = digestName(url);
        }
        return context.getApplicationContext().getCacheDir() + "/" + name;
    }

    private static String digestName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes());
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is an algorithm every Java platform must provide, so this branch is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getCacheKey(String url, int width, int height) {
        try {
            // Flag 0 is Base64.DEFAULT. The size suffix makes the same url at 540x960 and at
            // 1080x1920 two separate keys.
            return Base64.encodeToString(url.getBytes(), 0) + "_" + width + "_" + height;
        } catch (Throwable th) {
            ReflectInvoker.logException(ImageCacheUtils.class.getSimpleName(), "getCacheKey error", th);
            return null;
        }
    }
}
