package com.youku.resource.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.ui.effects.AtmosphereSizeListener;

/**
 * The background ("atmosphere") behind a page's top bar and tabs: an image from a URL or a local
 * file, or a plain colour, aligned to the top.
 */
public class YKAtmosphereImageView extends YKImageView {
    /** The size at the first layout. */
    public int viewWidth;
    public int viewHeight;

    public YKAtmosphereImageView(Context context) {
        this(context, null);
    }

    public YKAtmosphereImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        getViewTreeObserver().addOnGlobalLayoutListener(new AtmosphereSizeListener(this));
    }

    /** Shows the image at the URL; null or "" clears the atmosphere. */
    public void setAtmosphereUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageUrl(null);
            setImageDrawable(null);
            return;
        }
        setImageUrl(url);
    }

    public void setAtmosphereLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            setImageDrawable(null);
            return;
        }
        setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path)));
    }

    public void setAtmosphereColor(int color) {
        setImageDrawable(new ColorDrawable(color));
    }
}
