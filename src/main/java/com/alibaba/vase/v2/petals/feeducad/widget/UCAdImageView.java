/*
 * An ad cover image view that stretches its image with FIT_XY and keeps an attached flag in step
 * with window attach and detach. It stores the success and fail handlers callers pass in.
 * loadImage then wraps those handlers in ad-aware listeners that also receive the ad data, and the
 * success listener also gets the load start time.
 */
package com.alibaba.vase.v2.petals.feeducad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.base.ui.common.feed.ad.AdItemHost;
import app.feed.ad.card.ucad.widget.AdImageFailListener;
import app.feed.ad.card.ucad.widget.AdImageSuccessListener;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.youku.resource.widget.YKImageView;

public class UCAdImageView extends YKImageView {
    /**
     * This flag is true only between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached;
    public EventHandler<ImageFailEvent> failCallback;
    public EventHandler<ImageSuccessEvent> succCallback;

    public UCAdImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public final EventHandler createFailListener(EventHandler eventHandler, AdItemHost adItemHost) {
        return new AdImageFailListener(this, eventHandler, adItemHost);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    /**
     * The handler is installed at once and also stored, and loadImage later replaces it with a
     * wrapper around the stored one. It must therefore be set before loadImage for the wrapper to
     * include it.
     */
    public ImageLoadFeature succListener(EventHandler<ImageSuccessEvent> eventHandler) {
        this.succCallback = eventHandler;
        return super.succListener(this.succCallback);
    }

    public ImageLoadFeature failListener(EventHandler<ImageFailEvent> eventHandler) {
        this.failCallback = eventHandler;
        return super.failListener(this.failCallback);
    }

    // Wraps the callers' listeners so the ad load result is seen before they run
    public void loadImage(String str, AdItemHost adItemHost) {
        // The time is taken before the URL is set, so the success listener receives the moment the
        // request started.
        long currentTimeMillis = System.currentTimeMillis();
        // The wrappers are installed through super so the stored callbacks stay the callers' own.
        // Going through this class's override would store the wrapper, and the next loadImage
        // would then wrap the wrapper.
        super.failListener(createFailListener(this.failCallback, adItemHost));
        super.succListener(new AdImageSuccessListener(this, this.succCallback, currentTimeMillis, adItemHost));
        // The URL is set last, so both wrappers are already in place when the load starts.
        super.setImageUrl(str);
    }

    public UCAdImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
