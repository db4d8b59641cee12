/*
 * Empties a watermark layout when run: the shared item list is cleared, then any child views are
 * removed; a null list is skipped.
 */
package app.watermark;

public class WatermarkClearTask implements Runnable {
    public final WaterMarkLayout watermarkView;

    public WatermarkClearTask(WaterMarkLayout watermarkView) {
        this.watermarkView = watermarkView;
    }

    @Override
    public void run() {
        if ( watermarkView.watermarkItems != null ) {
            watermarkView.watermarkItems.clear();
        }
        if (watermarkView.getChildCount() > 0) {
            watermarkView.removeAllViews();
        }
    }
}
