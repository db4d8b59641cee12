package base.app.reserve.ui;

import android.text.Layout;
import android.view.ViewTreeObserver;

import com.youku.detail.reserve.ReserveSubTitleSwitchTextView;

/**
 * Once the reservation card's subtitle is laid out: a subtitle cut off at the end keeps its full
 * text as its content description (read out by accessibility). Runs once, then removes itself.
 */
public class SubTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReserveSubTitleSwitchTextView view;

    public SubTitleLayoutListener(ReserveSubTitleSwitchTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Layout layout = view.getLayout();
        if (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(0) > 0) {
            view.setContentDescription(view.getText());
        }
    }
}
