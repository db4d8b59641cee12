package app.card.image;

import android.graphics.drawable.BitmapDrawable;

import app.image.anim.AnimatedGifDrawable;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.v2.petals.upgcpostarea.ImageListAdapter;

/**
 * Event listener that puts an animated drawable from a successful image load
 * into the view holder's image view, as placeholder foreground and as image.
 */
public class PlaceholderDrawableHandler implements EventHandler {

    public final ImageListAdapter.ImageViewHolder imageViewHolder;

    /**
     * @param imageViewHolder The view holder whose image view receives the drawable.
     */
    public PlaceholderDrawableHandler(ImageListAdapter.ImageViewHolder imageViewHolder) {
        this.imageViewHolder = imageViewHolder;
    }

    /**
     * Applies the loaded drawable when it is animated.
     */
    @Override
    public boolean onHappen(Event2 event) {
        // Unchecked cast: registering this for any event other than ImageSuccessEvent throws
        // ClassCastException.
        BitmapDrawable bitmapDrawable = ((ImageSuccessEvent)event).drawable;
        if (bitmapDrawable instanceof AnimatedGifDrawable) {
            AnimatedGifDrawable animatedGifDrawable = (AnimatedGifDrawable) bitmapDrawable;
            animatedGifDrawable.prepare();
            // The same drawable instance becomes both placeholder foreground and image;
            // non-animated drawables are ignored.
            imageViewHolder.imageView.setPlaceHoldForeground(animatedGifDrawable);
            imageViewHolder.imageView.setImageDrawable(animatedGifDrawable);

        }
        // Returns false for every event, animated or not.
        return false;
    }
}
