package app.core.detail.page.action.base;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;

/**
 * One kind of detail page action (the action service keeps one per action type). Before each
 * action the service gives it the page's data and page code; handleAction then reads the page's
 * state, calls and presenters from the providers taken from that data.
 */
public abstract class ActionHandler {
    public ActivityData2 playerContext;
    /** The page's state (activity, player intent data, player context). */
    public IPropertyProvider propertyProvider;
    /** The page's calls (a DetailPageActions). */
    public MethodProvider methodProvider;
    /** The page's presenters (a DetailPageComponents). */
    public PresenterProvider presenterProvider;
    public String pageCode;

    /** Takes the page's data and its three providers; null clears them. */
    public void setActivityData(ActivityData2 activityData) {
        this.playerContext = activityData;
        this.propertyProvider = activityData == null ? null : activityData.getPropertyProvider();
        this.methodProvider = activityData == null ? null : activityData.getMethodProvider();
        this.presenterProvider = activityData == null ? null : activityData.getPresenterProvider();
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public abstract void handleAction(ActionBean actionBean);
}
