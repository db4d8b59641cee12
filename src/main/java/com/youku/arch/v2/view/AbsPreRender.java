package com.youku.arch.v2.view;

import android.graphics.Rect;
import android.text.TextUtils;

import app.core.prerender.image.ImageComponent;

import com.youku.arch.v2.core.ItemValue;
import com.youku.style.StyleVisitor;

import java.util.Locale;
import java.util.Map;

/**
 * Pre-render of a card with a main image: keeps that image, the card's style, and its tracking
 * arguments.
 */
public abstract class AbsPreRender<I extends ItemValue> extends AbsBasePreRender<I> {
    public ImageComponent mMainYKPreRenderImage;
    /** Laid-out size of the main image. */
    public int mImgWidth;
    public int mImgHeight;
    /** The card's tracking arguments. */
    public Map<String, String> args;

    @Override
    public void asyncPrepare(I itemValue) {
        super.asyncPrepare(itemValue);
        mMainYKPreRenderImage = null;
        if (styleVisitor != null) {
            bindStyle(styleVisitor);
        }
        handleTrackerMaps(itemValue);
    }

    @Override
    public void asyncLayout() {
        super.asyncLayout();
        if (mMainYKPreRenderImage != null) {
            mImgWidth = mMainYKPreRenderImage.width;
            mImgHeight = mMainYKPreRenderImage.height;
        }
    }

    /** Identifies the data the card shows, so a view can skip re-setting the same content. */
    public String getItemValueDataToken() {
        return itemValue != null ? Integer.toHexString(System.identityHashCode(itemValue)) : null;
    }

    public int getImgWidth() {
        return mImgWidth;
    }

    public int getImgHeight() {
        return mImgHeight;
    }

    /** Adds the card's main image for the assistant layout's view with the given id. */
    public ImageComponent obtainMainImage(String url, int id) {
        mMainYKPreRenderImage = obtainImage(url, id);
        return mMainYKPreRenderImage;
    }

    /** Whether the main image is an animated gif, which a real image view shows instead. */
    public boolean isMainImgGif() {
        if (mMainYKPreRenderImage == null || TextUtils.isEmpty(mMainYKPreRenderImage.imageUrl)) {
            return false;
        }
        String url = mMainYKPreRenderImage.imageUrl.toLowerCase(Locale.ROOT);
        int query = url.indexOf('?');
        return (query >= 0 ? url.substring(0, query) : url).endsWith(".gif");
    }

    /** The area the pre-render view leaves undrawn, so a real view there shows through. */
    public Rect getClearRect() {
        return null;
    }

    /** Keeps the style the card's items are drawn with. */
    public void bindStyle(StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
    }

    /** Builds the card's tracking arguments from the item. */
    public void handleTrackerMaps(I itemValue) {
    }
}
