package com.youku.resource.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Map;

import app.ui.effects.AtmosphereSizeListener;

/**
 * The background ("atmosphere") behind a page's top bar and tabs: an image from a URL or a local
 * file, or a plain colour, aligned to the top.
 */
public class YKAtmosphereImageView extends YKImageView {
    /** The size at the first layout. */
    public int viewWidth;
    public int viewHeight;
    /** The page that shows this background; its delegate clears it when the page is destroyed. */
    public Object host;

    public YKAtmosphereImageView(Context context) {
        this(context, null);
    }

    public YKAtmosphereImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /** Sets the view up; called once from the constructor (subclasses add their own state). */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setScaleType(ScaleType.CENTER_CROP);
        getViewTreeObserver().addOnGlobalLayoutListener(new AtmosphereSizeListener(this));
    }

    public void loadUrl(String url) {
        setAtmosphereUrl(url);
    }

    /** The background shown while no style applies: the app's top background layer. */
    public LayerDrawable getTopBgDrawable() {
        return new LayerDrawable(new Drawable[]{getResources().getDrawable(com.hihonor.youku.video.R.drawable.yk_top_bg_layer)});
    }

    /** Back to the default top background. */
    public void resetStyle() {
        setImageDrawable(getTopBgDrawable());
    }

    /**
     * Applies a page style: its "navBgImg" picture, else its "navBgColor" colour; a style with
     * neither (or none) resets to the default background.
     */
    public void setStyle(Map map) {
        Object img = map == null ? null : map.get("navBgImg");
        Object color = map == null ? null : map.get("navBgColor");
        if (img != null && !TextUtils.isEmpty(img.toString())) {
            setAtmosphereUrl(img.toString());
            return;
        }
        if (color != null && !TextUtils.isEmpty(color.toString())) {
            try {
                setAtmosphereColor(Color.parseColor(color.toString()));
                return;
            } catch (IllegalArgumentException ignored) {
                // not a colour: the default background below
            }
        }
        resetStyle();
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

    /** Shows a decoded atmosphere image; subclasses hook in to follow it. */
    public void applyBitmapDrawable(BitmapDrawable drawable) {
        setImageDrawable(drawable);
    }
}
