package com.youku.live.dsl.image;

import android.widget.ImageView;

/**
 * Loads an image url into a view; the calls chain.
 */
public interface IImageLoader {
    IImageLoader loadUrl(String imageUrl);

    IImageLoader round(int radius);

    IImageLoader circle();

    IImageLoader blur(int blur);

    IImageLoader into(ImageView imageView);
}
