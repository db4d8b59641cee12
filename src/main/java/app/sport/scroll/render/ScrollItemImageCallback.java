/*
 * Exposure callback for a scroll item view; its constructor and onResourceReady do no work of
 * their own.
 */
package app.sport.scroll.render;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.youku.sport.components.sporthorizontalscrollitem.view.HorizontalScrollItemView;

public class ScrollItemImageCallback extends ExposureCallback {

    public ScrollItemImageCallback(HorizontalScrollItemView view) {
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
    }
}
