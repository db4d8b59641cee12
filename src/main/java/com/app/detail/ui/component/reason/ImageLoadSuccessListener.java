package com.app.detail.ui.component.reason;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/** Shows the loaded image, tinted when a tint is given, together with the views that go with it. */
public class ImageLoadSuccessListener implements EventHandler {

    public final ImageView imageView;
    public final int tintColor;
    public final View[] views;

    public ImageLoadSuccessListener(ImageView imageView, int tintColor, View[] views) {
        this.imageView = imageView;
        this.tintColor = tintColor;
        this.views = views;
    }

    @Override
    public boolean onHappen(Event2 event) {
        BitmapDrawable drawable = event instanceof ImageSuccessEvent ? ((ImageSuccessEvent) event).drawable : null;
        if (drawable == null || imageView == null) {
            return false;
        }
        imageView.setImageDrawable(drawable);
        if (tintColor != 0) {
            imageView.setColorFilter(tintColor);
        }
        imageView.setVisibility(View.VISIBLE);
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        return true;
    }
}
