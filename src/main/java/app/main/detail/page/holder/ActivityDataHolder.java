package app.main.detail.page.holder;

import app.detail.activity.ActivityData2;

/**
 * A detail page's data holder that also reaches the page itself: its state, calls, presenters and
 * fragment.
 */
public interface ActivityDataHolder extends app.core.detail.page.data.ActivityDataHolder {

    ActivityData2 getActivityData();
}
