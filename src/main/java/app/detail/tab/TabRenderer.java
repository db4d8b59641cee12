package app.detail.tab;

import android.view.View;

import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.view.layout.DetailTabLayout;

import java.util.List;

import app.detail.activity.ActivityData2;

/**
 * Lays out the detail page's tab strip for its tabs: the tab views take their data, padding and
 * the click listener; a subclass picks how the strip fills its width.
 */
public abstract class TabRenderer {
    public final ActivityData2 activityData;
    public final DetailTabLayout tabLayout;
    public final List<DetailTabData> tabs;
    /** Handles a tap on a tab view (tagged with the tab's index). */
    public View.OnClickListener clickListener;

    public TabRenderer(ActivityData2 activityData, DetailTabLayout tabLayout, List<DetailTabData> tabs) {
        this.activityData = activityData;
        this.tabLayout = tabLayout;
        this.tabs = tabs;
    }
}
