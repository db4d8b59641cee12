/*
 * A dialog callback that caps the privacy text's scroll height as a share of the screen height. It
 * allows less in multi-window layouts and more otherwise.
 */
package app.privacy.dialog;

import android.app.Activity;

import app.fold.util.DisplayUtils;

import com.youku.phone.dialog.HomeBottomTips;
import com.youku.phone.dialog.MaxHeightScrollView;
import com.youku.resource.widget.YKCommonDialog;

public final class DialogMaxHeightAdjuster implements YKCommonDialog.DialogCallback {
    public final Activity activity;
    public final MaxHeightScrollView scrollView;

    public DialogMaxHeightAdjuster(MaxHeightScrollView scrollView, Activity activity) {
        this.scrollView = scrollView;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // With no scroll view the action does nothing.
        if (scrollView != null) {
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            if (HomeBottomTips.isMultiWindowLayout(activity, null)) {
                // Integer division comes first: a height of 2340 gives 23 * 15 = 345, while the
                // other branch gives 23 * 45 = 1035.
                scrollView.setMaxHeight(screenHeight / 100 * 15);
            } else {
                scrollView.setMaxHeight(screenHeight / 100 * 45);
            }
        }
    }
}
