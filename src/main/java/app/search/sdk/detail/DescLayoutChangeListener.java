package app.search.sdk.detail;

import android.view.View;

import com.renvomex.searchsdk.activity.DataDetailActivity;

/**
 * Recounts the description's lines (and so whether it folds) each time the description is laid
 * out with a new width: the count depends on the view width, which is 0 before the first layout.
 */
public class DescLayoutChangeListener implements View.OnLayoutChangeListener {
    public final DataDetailActivity activity;

    public DescLayoutChangeListener(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            activity.updateDescLines();
        }
    }
}
