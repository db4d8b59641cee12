package app.detail.tab;

import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.view.layout.DetailTabLayout;

import java.util.List;

import app.detail.activity.ActivityData2;

/**
 * The strip of one tab or of many: each tab keeps its own width and the strip scrolls.
 */
public class ScrollableTabRenderer extends TabRenderer {

    public ScrollableTabRenderer(ActivityData2 activityData, DetailTabLayout tabLayout, List<DetailTabData> tabs) {
        super(activityData, tabLayout, tabs);
        if (tabLayout != null) {
            tabLayout.setFillViewport(false);
        }
    }
}
