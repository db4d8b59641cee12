package interact.overlay;

import android.view.View;

/** A view laid over the map page (a tip or guide), removed with the page. */
public interface OverlayView {
    View getView();
}
