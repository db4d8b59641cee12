package app.core.detail.ui.presenter.check;

import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;

/**
 * The detail page's nested-scrolling check: asks its delegate whether a pull-down may move the
 * head panel before the list has reached its top.
 */
public class DetailNestedScrollingCheck implements DetailNestedScrollingView.NestedScrollingCheck {

    /** What decides whether the head panel may take the nested scroll. */
    public interface Delegate {
        boolean isAllowHeadPanelNestedScrolling();
    }

    public final Delegate delegate;

    public DetailNestedScrollingCheck(Delegate delegate) {
        this.delegate = delegate;
    }
}
