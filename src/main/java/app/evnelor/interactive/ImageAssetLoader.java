/*
 * Resolves Lottie image assets to bitmaps read from disk under basePath. For basePath "/data/anim"
 * and an asset named "img_0.png", the file read is "/data/anim/images/img_0.png". A thrown decode
 * error is logged with the asset's file name and yields null, as does a file the decoder cannot
 * read.
 */
package app.evnelor.interactive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import app.evnelor.util.EvneLorUtils;
import app.common.helpers.MiscUtils;

import com.youku.evnelor.view.interactive.EvneLorInteractiveFullScreenView;

public class ImageAssetLoader implements ImageAssetDelegate {
    public final String basePath;

    public ImageAssetLoader(EvneLorInteractiveFullScreenView layerView, String basePath) {
        this.basePath = basePath;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        // Marks the source as 160 dpi, the baseline Android density, and inScaled lets the decoder
        // scale from that density.
        options.inDensity = 160;
        try {
            bitmap = BitmapFactory.decodeFile(new StringBuilder()
                    .append(basePath).append("/images/")
                    .append(asset.getFileName()).toString(), options);
        } catch (Exception e) {
            EvneLorUtils.logKvError(MiscUtils.newStringBuilder("updateAnimationView.image.fail")
                    .append(asset.getFileName())
                    .toString(), e);
        }
        return bitmap;
    }
}
