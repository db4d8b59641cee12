package app.support.image.effect.processor;

import android.graphics.Bitmap;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;

/**
 * The avatar's image step: the loaded picture cut to a circle.
 */
public class BitmapProcessor implements com.taobao.phenix.bitmap.BitmapProcessor {
    private final CropCircleBitmapProcessor circle = new CropCircleBitmapProcessor();

    @Override
    public String getId() {
        return "avatar_circle";
    }

    @Override
    public Bitmap process(String key, Bitmap source) {
        return circle.process(source);
    }
}
