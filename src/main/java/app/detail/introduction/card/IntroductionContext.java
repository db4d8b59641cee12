package app.detail.introduction.card;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.youku.detail.dto.introduction.IntroductionData;

/**
 * The introduction card's host state that its click listeners and tasks share: the activity the
 * card lives in, the card's anchor view, the intro data bound last and the tip popup with its
 * pending dismiss task.
 */
public class IntroductionContext {
    /** The activity context the card is shown in; null once the card is detached. */
    public Context activityContext;
    /** The card view that schedules the popup's auto-dismiss. */
    public View anchorView;
    /** The tip popup, built on the first tap (TipPopupClickListener). */
    public PopupWindow popupWindow;
    /** Closes popupWindow; created once and re-posted on anchorView. */
    public PopupDismissTask dismissTask;
    /** The intro data the card shows. */
    public IntroductionData introData;

    public IntroductionContext(Context activityContext, View anchorView) {
        this.activityContext = activityContext;
        this.anchorView = anchorView;
    }

    public Context getActivityContext() {
        return activityContext;
    }

    /** Binds new intro data. */
    public void bind(IntroductionData data) {
        this.introData = data;
    }

    /** Detaches the card: closes the popup and drops the pending dismiss and the context. */
    public void release() {
        if (anchorView != null && dismissTask != null) {
            anchorView.removeCallbacks(dismissTask);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        activityContext = null;
    }
}
