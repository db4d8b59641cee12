/*
 * Receives a loaded bitmap and sets it as the drawable of the image view passed to the
 * constructor; the holder argument is accepted but not kept.
 */
package feed.postimage;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.social.dynamic.components.feed.postarea.ImageViewHolder;

/**
 * 将加载完成的图片设置到目标view
 */
public class ImageDrawableTarget extends ExposureCallback {
    public final TUrlImageView target;

    public ImageDrawableTarget(ImageViewHolder holder, TUrlImageView imageView) {
        super();
        this.target = imageView;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        this.target.setImageDrawable(resource);
    }
}
