package com.app.detail.ui.component.reason;

import android.view.View;
import android.widget.ImageView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;

/** Keeps the image and the views that go with it hidden when the image cannot be loaded. */
public class ImageLoadFailListener implements EventHandler {

    public final ImageView imageView;
    public final View[] views;

    public ImageLoadFailListener(ImageView imageView, View[] views) {
        this.imageView = imageView;
        this.views = views;
    }

    @Override
    public boolean onHappen(Event2 event) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        return true;
    }
}
