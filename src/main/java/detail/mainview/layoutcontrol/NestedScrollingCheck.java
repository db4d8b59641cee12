package detail.mainview.layoutcontrol;

import com.youku.detail.constant.MainViewNestedScrollState;

import app.core.detail.ui.presenter.check.DetailNestedScrollingCheck;

/**
 * A pull-down may move the head panel before the list is at its top only while the panel is
 * collapsed and the selected tab is a play tab (or none).
 */
public class NestedScrollingCheck extends DetailNestedScrollingCheck {

    public NestedScrollingCheck(final DetailMainViewController controller) {
        super(new Delegate() {
            @Override
            public boolean isAllowHeadPanelNestedScrolling() {
                return controller.detailPresenter.scrollState == MainViewNestedScrollState.COLLAPSED
                        && controller.isUnselectedType();
            }
        });
    }
}
