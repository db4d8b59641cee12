package com.youku.live.dago.widgetlib.ailpbaselib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

/**
 * Loads the live room's images: into a view as they are, into a view cut to a circle, or to a
 * listener.
 */
public class DagoImageLoader {
    private static final DagoImageLoader INSTANCE = new DagoImageLoader();

    public static DagoImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageLoadListener listener) {
        load(context, url, listener, 0, 0);
    }

    /** Loads no larger than width x height (0 for no limit) and tells the listener. */
    public void load(Context context, String url, final ImageLoadListener listener, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        ImageRequest request = ImageLoader.getInstance().load(url);
        if (width > 0 && height > 0) {
            request.limitSize(null, width, height);
        }
        if (listener != null) {
            request.successListener = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    listener.onSuccess(((ImageSuccessEvent) event).drawable);
                    return true;
                }
            };
            request.failListener = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    listener.onFail();
                    return true;
                }
            };
        }
        request.fetch();
    }

    public void showDefault(Context context, String url, ImageView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().load(url).into(view);
    }

    /** Shows the image cut to the largest centred circle. */
    public void showCircle(String url, final ImageView view) {
        if (view == null) {
            return;
        }
        load(view.getContext(), url, new ImageLoadListener() {
            @Override
            public void onSuccess(BitmapDrawable drawable) {
                if (drawable != null && drawable.getBitmap() != null) {
                    view.setImageBitmap(circle(drawable.getBitmap()));
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
