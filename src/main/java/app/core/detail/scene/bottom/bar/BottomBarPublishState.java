package app.core.detail.scene.bottom.bar;

import app.detail.activity.ActivityData2;

/** What the items of the detail page's bottom bar share: the data of the page they sit on. */
public class BottomBarPublishState {
    public ActivityData2 activityData;
    /** The tab the bar was last switched for (1 planet, 2 detail; 0 before any): a switch is tracked once. */
    public int lastState;
}
