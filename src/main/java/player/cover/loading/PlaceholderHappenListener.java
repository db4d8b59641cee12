/*
 * Handles a failed cover image load by restoring the placeholder logo through the bound manager.
 * With no binding it does nothing, and the view keeps its current image.
 */
package player.cover.loading;

import app.log3.Logger2;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageFailEvent;

import app.core.debug.api.config.DebugConfig;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class PlaceholderHappenListener implements EventHandler {

    public final CoverBindingTarget binding;
    public final TUrlImageView imageView;

    public PlaceholderHappenListener(CoverBindingTarget binding, TUrlImageView view){
        this.binding = binding;
        this.imageView = view;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The cast assumes only failure events reach this handler; any other type throws
        // ClassCastException.
        ImageFailEvent failEvent = (ImageFailEvent) event;
        if (binding != null) {
            CoverBinding target = (CoverBinding) binding;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LoadingDataManager", "[onPlaceHolderCall]");
            }
            // Passing false lets the VIP logo be chosen, unlike the inflate-time placeholder.
            target.manager.setPlaceholderImage(imageView, false);
        }
        return false;
    }
}
