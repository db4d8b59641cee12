package app.core.detail.scene.bottom.bar;

import app.core.detail.scene.activity.data.ActivityData2;

/** What the items of the detail page's bottom bar share: the data of the page they sit on. */
public class BottomBarPublishState {
    public ActivityData2 activityData;
}
