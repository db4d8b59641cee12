/*
 * Reads the header image and title bar heights once layout is done and stores them on the activity
 * for the scroll fade.
 */
package search.detail;

import android.view.ViewTreeObserver;

import com.renvomex.searchsdk.activity.DataDetailActivity;

public class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    public final DataDetailActivity activity;

    public PreDrawHeightListener(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Remove the listener before proceeding
        activity.backgroundImage.getViewTreeObserver().removeOnPreDrawListener(this);
        // measure your views here
        activity.scrollDeltaY = activity.backgroundImage.getHeight();
        // The listener removes itself first, so this runs only on the first pre-draw pass;
        // returning true lets that frame draw.
        activity.scrollDeltaX = activity.titleLayout.getHeight();
        return true;
    }
}
