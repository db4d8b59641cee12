/*
 * Passes the image of a visible banner ad to the owning LunboItemBricksAdInner so it can be
 * blurred, and ignores every other ad event. On visibility it looks up the banner image view,
 * takes its bitmap when the drawable is a BitmapDrawable, caches it on the owner and calls the
 * owner's applyBlur.
 */
package c.a.a.a.a.lunbo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.youku.video.R;

import ad.callback.AdEventListener;

public class ImageLoadListener2 implements AdEventListener {

    public final LunboItemBricksAdInner owner;

    public ImageLoadListener2(LunboItemBricksAdInner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onAdError(int code, String message) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVisible(View view, float ratio) {

        Bitmap bitmap = null;
        if (view != null) {
            View found = view.findViewById(R.id.novel_banner_ad_image);
            if (found instanceof ImageView) {
                ImageView imageView = (ImageView) found;
                if (imageView.getDrawable() instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                }
            }
        }

        // A null bitmap leaves the previously cached one in place; applyBlur is still called but
        // does nothing for null.
        if (bitmap != null) {
            LunboItemBricksAdInner inner = this.owner;
            inner.blurBitmap = bitmap;
        }

        this.owner.applyBlur(bitmap);

    }
}
