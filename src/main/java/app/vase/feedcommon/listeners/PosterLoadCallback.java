/*
 * Puts the loaded poster bitmap into the overlay's avatar view once the image resource is ready.
 */
package app.vase.feedcommon.listeners;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.alibaba.vase.v2.petals.feedcommonvideo.widget.UPGCPlayOverView;

public class PosterLoadCallback extends ExposureCallback {
    public final UPGCPlayOverView overView;

    public PosterLoadCallback(UPGCPlayOverView overView) {
        this.overView = overView;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        // Replaces any image the avatar view showed before with the loaded drawable.
        overView.avatarView.setImageDrawable(resource);
    }
}
