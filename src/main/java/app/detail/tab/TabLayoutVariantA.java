/*
 * DetailPageHolder subclass that passes its activity data, tab layout and tab list to the parent
 * constructor, and overrides setup() with an empty body, so setup does nothing for this variant.
 */
package app.detail.tab;

import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.view.SimpleTabLayout;

import java.util.List;

import app.detail.activity.ActivityData2;

public class TabLayoutVariantA extends DetailPageHolder {
    public TabLayoutVariantA(ActivityData2 data, SimpleTabLayout tabLayout, List<DetailTabData> list) {
        super(data, tabLayout, list);
    }

    @Override
    public void setup() {
    }
}
