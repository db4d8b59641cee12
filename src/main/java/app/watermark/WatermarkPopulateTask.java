/*
 * Rebuilds every watermark on a layout from a collection of configs. Existing children and items
 * are dropped first. Each config with a display rect for the layout's current playbackPosition
 * then gets a new view and item, shown or hidden by shouldShow.
 */
package app.watermark;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

public class WatermarkPopulateTask implements Runnable {
    /**
     * A raw collection read as WaterMarkConfig elements; an element of any other type fails the
     * cast in run.
     */
    public final Collection items;
    public final WaterMarkLayout watermarkView;

    public WatermarkPopulateTask(WaterMarkLayout watermarkView, Collection items) {
        this.watermarkView = watermarkView;
        this.items = items;
    }

    @Override
    public void run() {
        if (watermarkView.getChildCount() > 0) {
            watermarkView.removeAllViews();
        }

        watermarkView.watermarkItems = new ArrayList<>();

        // If another update raises the pending count while the rebuild runs, the final
        // compareAndSet fails and the count stays nonzero.
        int versionSnapshot = watermarkView.pendingUpdates.get();
        for (WaterMarkConfig config : (Collection<WaterMarkConfig>) this.items) {
            WaterMarkConfig.DisplayRect rect = config.findDisplayRect(watermarkView.playbackPosition);
            if (rect == null) {
                continue;
            }

            WatermarkItem item;
            // rsType 1 gets an ImageWatermarkView and every other type a WaterMarkImageView. The
            // view is added before the item sets its layout params.
            if (config.rsType == 1) {
                ImageWatermarkView image = new ImageWatermarkView(watermarkView.getContext(), config);
                watermarkView.addView(image);
                item = new WatermarkItem(image, config, rect, watermarkView.offsetX, watermarkView.offsetY);
            } else {
                WaterMarkImageView view = new WaterMarkImageView(watermarkView.getContext(), config);
                watermarkView.addView(view);
                item = new WatermarkItem(view, config, rect, watermarkView.offsetX, watermarkView.offsetY);
            }
            watermarkView.watermarkItems.add(item);

            if (watermarkView.shouldShow(config)) {
                if (item.view.getVisibility() != View.VISIBLE) {
                    item.view.setVisibility(View.VISIBLE);
                }

                item.view.requestLayout();
            } else {
                item.hide();
            }
        }

        // version not increased, consume the pending updates
        watermarkView.pendingUpdates.compareAndSet(versionSnapshot, 0);
    }
}
