package app.search.core.listener;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dto.SearchResultFilterDTO;
import com.renvomex.searchsdk.view.NodeFiltersView;

import java.util.HashMap;

/**
 * Handles a tap on one tag of the multi-row filter: marks it chosen in its row, moves the
 * highlight, then asks the node fragment to reload with the new selection.
 */
public class HotVideoPageView implements View.OnClickListener {
    public final NodeFiltersView filterView;
    public final SearchResultFilterDTO filterData;
    public final int line;
    public final int row;

    public HotVideoPageView(NodeFiltersView filterView, SearchResultFilterDTO filterData, int line, int row) {
        this.filterView = filterView;
        this.filterData = filterData;
        this.line = line;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (filterData == null || filterData.selectPos == null || line >= filterData.selectPos.size()) {
            return;
        }
        filterView.clicked = true;
        // The old row is read before the selection changes, so the event carries both.
        int oldRow = filterData.selectPos.get(line);
        filterData.updateSelect(line, row);
        filterView.selectTag(line, oldRow, row, true);

        HashMap<String, Object> params = new HashMap<>();
        if ("5".equals(filterData.searchtype)) {
            params.put("bigUgcSelect", filterData.getTagValue());
        } else if ("4".equals(filterData.searchtype) || "19".equals(filterData.searchtype)) {
            params.put("bigShowSelect", filterData.getShowbigSelect());
        }
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("sokuSearchNodeParams", params);
        eventData.put("sokuSearchNodeFilterClickLine", line);
        eventData.put("sokuSearchNodeFilterClickOldRow", oldRow);
        eventData.put("sokuSearchNodeFilterClickNewRow", row);
        eventData.put("sokuSearchNodeFilterClickTips", filterData.getFilterTips());
        filterView.postEvent("EVENT_ON_REQUEST_NODE_FRAGMENT", eventData);
    }
}
