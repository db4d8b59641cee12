package app.main.detail.ui.module.popad;

import android.view.View;
import android.view.ViewGroup;

import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;

/**
 * Shows the half-screen pop ad through the page's prompt queue: the ad's container and the queue
 * layer it currently holds. The container shows while the queue lets its layer show.
 */
public class HalfPopAdHelper {
    /** The view the ad SDK draws the pop ad into. */
    public ViewGroup adContainer;
    /** The layer queued for the ad, or null while none is. */
    public BrivoRixLayerInfo layerInfo;

    /** Shows the ad container when its layer's turn comes, and hides it when the layer goes. */
    public static class LayerCallback extends PromptLayerStatusCallback {
        public final ViewGroup container;
        /** The layer the ad held before this one, kept for the queue's logs. */
        public final BrivoRixLayerInfo previousLayer;

        public LayerCallback(ViewGroup container, BrivoRixLayerInfo previousLayer) {
            this.container = container;
            this.previousLayer = previousLayer;
            setViewRef(container);
        }

        @Override
        public void onReady() {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRemove(boolean removed) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }

        @Override
        public ViewGroup getContainer() {
            return container;
        }
    }
}
