package app.media.kit.image.effect;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;

/**
 * Crops the image of a list item (an avatar or its round background) to the largest centred circle.
 */
public class ItemBitmapProcessor implements BitmapProcessor {
    public final CropCircleBitmapProcessor circle = new CropCircleBitmapProcessor();

    @Override
    public String getId() {
        return "ItemBitmapProcessor";
    }

    @Override
    public Bitmap process(String key, Bitmap source) {
        if (source == null) {
            return null;
        }
        return circle.process(source);
    }
}
