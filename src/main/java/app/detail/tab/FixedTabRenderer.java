package app.detail.tab;

import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.view.layout.DetailTabLayout;

import java.util.List;

import app.detail.activity.ActivityData2;

/**
 * The strip of a few (2 or 3) tabs: the tabs stretch over the strip's whole width.
 */
public class FixedTabRenderer extends TabRenderer {

    public FixedTabRenderer(ActivityData2 activityData, DetailTabLayout tabLayout, List<DetailTabData> tabs) {
        super(activityData, tabLayout, tabs);
        if (tabLayout != null) {
            tabLayout.setFillViewport(true);
        }
    }
}
