package app.debug.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.youku.newdetail.debug.DetailDebugActivity;

/**
 * Hides the reach-list overlay and the clicked view.
 */
public class HideOverlayClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    public final DetailDebugActivity activity;
    /**
     * The Overlay.
     */
    public final FrameLayout overlay;

    /**
     * Instantiates a new Hide overlay click listener.
     *
     * @param activity the activity
     * @param overlay  the overlay
     */
    public HideOverlayClickListener(DetailDebugActivity activity, FrameLayout overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        // This guard keeps repeated clicks from removing further children. The flag is cleared
        // only after the overlay is hidden.
        if (activity.reachListAttached) {
            FrameLayout overlay = this.overlay;
            // Removes the first child; afterwards the view and overlay go GONE (8).
            overlay.removeViewAt(0);
            view.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            activity.reachListAttached = false;
        }
    }
}
