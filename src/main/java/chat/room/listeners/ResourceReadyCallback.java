/*
 * Load callback for the suspend image. It displays the loaded drawable in the fragment's
 * atmosphere view after letting ExposureCallback handle it.
 */
package chat.room.listeners;

import android.graphics.drawable.BitmapDrawable;

import app.image.anim.AnimatedGifDrawable;
import app.log3.ExposureCallback;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class ResourceReadyCallback extends ExposureCallback {


    public final ChatRoomFragment fragment;

    public ResourceReadyCallback(ChatRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(BitmapDrawable drawable) {
        // The superclass runs first, so its handling happens before the view changes.
        super.onResourceReady(drawable);
        // Animated GIFs get loopCount 1; other bitmaps are shown as they are.
        if (drawable instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) drawable).loopCount = 1;
        }
        // atmosphereImage must be non-null; ResultListener checks it before starting the load.
        fragment.atmosphereImage.keepImageIfShownInLastScreen(true);
        fragment.atmosphereImage.setImageDrawable(drawable);
    }
}
