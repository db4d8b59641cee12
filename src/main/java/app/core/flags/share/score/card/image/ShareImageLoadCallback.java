package app.core.flags.share.score.card.image;

import android.graphics.Bitmap;

import app.media.image.loader.ImageRequest;

import com.taobao.uikit.feature.view.TImageView;

/**
 * The score share page's background: the cover, loaded small (so it shows soft when stretched),
 * is kept in the page's image helper and shown in the background view.
 */
public class ShareImageLoadCallback implements ImageRequest.Listener {
    public final ReleaseCallback helper;
    public final TImageView view;

    public ShareImageLoadCallback(ReleaseCallback helper, TImageView view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onSuccess(ImageRequest request, Bitmap bitmap) {
        Bitmap old = helper.bitmap;
        helper.bitmap = bitmap;
        view.setImageBitmap(bitmap);
        if (old != null && old != bitmap) {
            old.recycle();
        }
    }

    @Override
    public void onFailure(ImageRequest request) {
        view.setImageDrawable(null);
    }
}
