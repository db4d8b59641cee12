package app.detail.tab;

import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.view.SimpleTabLayout;

import java.util.List;

import app.detail.activity.ActivityData2;

/**
 * A layout of the detail page's tab bar: the page data, the tab layout it fills and the tabs to show.
 * Each variant sets the tabs up its own way.
 */
public abstract class DetailPageHolder {
    public final ActivityData2 activityData;
    public final SimpleTabLayout tabLayout;
    public final List<DetailTabData> tabs;

    public DetailPageHolder(ActivityData2 activityData, SimpleTabLayout tabLayout, List<DetailTabData> tabs) {
        this.activityData = activityData;
        this.tabLayout = tabLayout;
        this.tabs = tabs;
    }

    /** Fills the tab layout with the tabs. */
    public abstract void setup();
}
