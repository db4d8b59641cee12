package app.danmaku.holder.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.core.service.ServiceLocator;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import bitmap.decorator.BaseBitmapDecorator;

/**
 * Loads the logo drawn beside the QR code of an out-of-app share: the picture at the url, or the
 * app's own icon when no url is given.
 */
public final class ShareLogoLoader {
    private ShareLogoLoader() {
    }

    public static AsyncTaskHelper load(String url) {
        if (!TextUtils.isEmpty(url)) {
            return BaseBitmapDecorator.loadBitmap(url);
        }
        Context context = ServiceLocator.appContext;
        if (context == null) {
            return AsyncTaskHelper.failed(ImageResult.of("no context"));
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        return AsyncTaskHelper.succeeded(ImageResult.of(toBitmap(icon)));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
