/*
 * Reports failed image loads for a horizontal scroll item. Each non-null failure event sends one
 * error report with a fixed component name and code, a null event is ignored, and the view passed
 * to the constructor is not kept.
 */
package app.sport.scroll.render;

import image.loader.event.ImageFailEvent;
import app.log3.ImageLoadErrorCallback;

import com.youku.sport.components.sporthorizontalscrollitem.view.HorizontalScrollItemView;

import upload.core.AdUtils2;

public class ScrollItemTrackCallback extends ImageLoadErrorCallback {

    public ScrollItemTrackCallback(HorizontalScrollItemView view) {
    }

    @Override
    public void onLoadFailed(ImageFailEvent event) {
        if (event != null) {
            AdUtils2.reportError("sports-component-horizontal","1008","");
        }
    }
}
