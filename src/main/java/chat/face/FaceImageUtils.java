package chat.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import androidx.collection.LruCache;

/**
 * The chat list's face images: a small cache of loaded bitmaps by url, the urls that failed (so
 * they are not tried again on every bind), and the badge drawn over an avatar.
 */
public class FaceImageUtils {

    public static final LruCache<String, Bitmap> cache = new LruCache<>(64);
    public static final Set<String> failedKeys = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static void removeCachedBitmap(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    /** The image at key could not be loaded: it is dropped from the cache and remembered. */
    public static void markLoadFailed(String key) {
        if (key != null) {
            cache.remove(key);
            failedKeys.add(key);
        }
    }

    /**
     * The avatar with the badge drawn over its bottom-right quarter, in the avatar's bounds; the
     * avatar as it is when there is no badge.
     */
    public static BitmapDrawable overlayBadge(BitmapDrawable avatar, Bitmap badge) {
        if (avatar == null || isRecycled(avatar.getBitmap()) || isRecycled(badge)) {
            return avatar;
        }
        Bitmap source = avatar.getBitmap();
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        int w = out.getWidth();
        int h = out.getHeight();
        canvas.drawBitmap(badge, null, new Rect(w / 2, h / 2, w, h), null);
        BitmapDrawable result = new BitmapDrawable(null, out);
        result.setBounds(avatar.getBounds());
        return result;
    }
}
