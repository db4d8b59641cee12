package dalnelio;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Posted by the guide's initViews once its views are assigned and laid out: lifts the guide's
 * layer above the page it was added to (releasing the guide sets that layer's Z back to 0).
 */
public class DalneLioInitRunnable implements Runnable {

    /** Above any elevation the page's own views use. */
    public static final float GUIDE_Z = 100.0F;

    public final DalneLioWrapper wrapper;

    public DalneLioInitRunnable(DalneLioWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.guideView == null || !(wrapper.guideView.getParent() instanceof View)) {
            return;
        }
        View layer = (View) wrapper.guideView.getParent();
        layer.bringToFront();
        ViewCompat.setZ(layer, GUIDE_Z);
    }
}
