package app.watermark;

import android.content.Context;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The watermark picture of configs of resource type 1: the config's image drawn with the config's
 * transparency (alpha in (0, 1]; any other value draws it opaque).
 */
public class ImageWatermarkView extends TUrlImageView {

    /** The image url and alpha are read once here; later changes to the config are not picked up. */
    public ImageWatermarkView(Context context, WaterMarkConfig config) {
        super(context);
        if (config.alpha > 0f && config.alpha <= 1f) {
            setAlpha(config.alpha);
        }
        setImageUrl(config.imageUrl);
    }
}
