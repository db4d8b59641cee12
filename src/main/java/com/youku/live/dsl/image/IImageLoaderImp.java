/*
 * Loads an image into an ImageView through a chained builder. loadUrl stores the URL. into gets
 * the IXOSSProcessFormater service from Dsl, rewrites the stored URL with it, logs the result and
 * passes it to the shared ImageLoader. loadUrl must be called before into, because into only reads
 * the stored field.
 */
package com.youku.live.dsl.image;

import android.widget.ImageView;

import image.loader.ImageRequest;
import app.util3.Logger2;
import image.loader.ImageLoader;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.oss.IXOSSProcessFormater;

public class IImageLoaderImp implements IImageLoader {
    private String mImageUrl;
    private int mBlur;

    @Override
    public IImageLoader loadUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    @Override
    public IImageLoader round(int radius) {
        return this;
    }

    @Override
    public IImageLoader circle() {
        return this;
    }

    @Override
    public IImageLoader blur(int blur) {
        mBlur = blur;
        return this;
    }

    @Override
    public IImageLoader into(ImageView imageView) {
        IXOSSProcessFormater formater = Dsl.getService(IXOSSProcessFormater.class);
        String formatUrl = formater.getUrlWithOriginUrl(mImageUrl);
        Logger2.log("image_format", "formatUrl: "+formatUrl);
        ImageRequest request = ImageLoader.getInstance().load(formatUrl);
        // The request is sized against the target view before the loader binds the image to that
        // view.
        request.limitSize(imageView);
        request.into(imageView);
        return this;
    }
}
