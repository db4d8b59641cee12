/*
 * Callback contract for receiving a tab and its current list of items whenever that tab's data
 * changes.
 */
package app.detail.recommend.tab;

import app.core.arch.item.ComponentItem;

import com.youku.detail.dto.recommend.RecommendComponentData;

import java.util.List;

public interface TabDataListener {

    public void onDataChange(RecommendComponentData.TabInfo tabInfo, List<ComponentItem> tabItems);

}
