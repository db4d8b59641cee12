package app.image.loader.process.bitmap;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;

/**
 * The avatar image effect of the feed cards: the image is cropped to its centred circle.
 */
public class BitmapProcessor extends CropCircleBitmapProcessor {
}
