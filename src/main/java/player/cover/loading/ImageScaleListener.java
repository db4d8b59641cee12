/*
 * Applies a finished cover image to the view. It ignores intermediate results, switches non-16:9
 * images to center crop, and starts a GIF's animation before setting it.
 */
package player.cover.loading;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.image.anim.AnimatedGifDrawable;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class ImageScaleListener implements EventHandler {

    public final TUrlImageView imageView;

    public ImageScaleListener(TUrlImageView view){
        this.imageView = view;
    }

    @Override
    public boolean onHappen(Event2 event) {

        ImageSuccessEvent sucEvent = (ImageSuccessEvent) event;
        BitmapDrawable drawable = sucEvent.drawable;
        // Intermediate (progressive) results are skipped, so the scale type is decided only on the
        // final image.
        if(drawable != null && !sucEvent.intermediate){
            // anything other than 16:9 gets cropped to fill
            if(drawable.getIntrinsicWidth() * 9 != drawable.getIntrinsicHeight() * 16){
                // For example, 1920x1080 gives 17280 on both sides and keeps the current scale
                // type, while 1080x1080 gives 9720 against 17280 and is cropped. The scale type is
                // never set back here.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if(drawable instanceof AnimatedGifDrawable){
                AnimatedGifDrawable gif = (AnimatedGifDrawable) drawable;
                gif.startAnimation();
            }
            imageView.setImageDrawable(drawable);
        }
        return true;
    }
}
