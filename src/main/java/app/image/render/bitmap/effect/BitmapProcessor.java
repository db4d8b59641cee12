package app.image.render.bitmap.effect;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;

/** The image effect of a person's portrait on detail cards: cropped to a circle. */
public class BitmapProcessor extends CropCircleBitmapProcessor {
}
