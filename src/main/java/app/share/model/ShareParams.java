package app.share.model;

import android.graphics.Bitmap;

/**
 * What a share brings besides its ShareInfo: the picture to send as the thumbnail when the info
 * has no usable image url.
 */
public class ShareParams {
    public Bitmap imageSource;

    public ShareParams() {
    }

    public ShareParams(Bitmap imageSource) {
        this.imageSource = imageSource;
    }
}
