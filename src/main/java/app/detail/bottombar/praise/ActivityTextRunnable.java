/*
 * Applies a new praise count to a bottom-bar view. run stops unless the view's data, context and
 * message view exist and the activity's current video id still equals the id captured at
 * construction; otherwise it stores the count, redraws the bottom text and refreshes the icon's
 * accessibility label.
 */
package app.detail.bottombar.praise;

import android.text.TextUtils;

import detail.util.DetailUtil;
import detail.util.DetailUtils;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;

public class ActivityTextRunnable implements Runnable {

    public final BottomBarCommonVerticalShortView view;
    public final String activityId;
    public final int praiseCount;

    public ActivityTextRunnable(BottomBarCommonVerticalShortView view, String activityId, int praiseCount) {
        this.view = view;
        this.activityId = activityId;
        this.praiseCount = praiseCount;
    }

    @Override
    public void run() {
        if (view.itemData == null || view.detailContext == null || view.bottomMsgView == null) {
            return;
        }
        // A result that arrives after the page has switched to another video is dropped here.
        if (!TextUtils.equals(DetailUtil.getVideoId2(view.detailContext.getActivityData()), activityId)) {
            return;
        }
        view.itemData.count = praiseCount;
        view.refreshBottomText(view.detailContext.isFocused());
        // The accessibility label prefers the text just drawn in the message view.
        DetailUtils.setAccessibilityForButton(view.iconView, view.itemData, view.bottomMsgView != null
                && view.bottomMsgView.getText() != null ? view.bottomMsgView.getText().toString()
                : BottomBarCommonVerticalShortView.talkBackDescriptionOf(view));
    }
}
