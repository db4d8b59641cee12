/*
 * Handles a tap on one option of a single-row filter. It records the new selection on the filter
 * view and its data, and redraws the tags. It then posts a node-fragment request event that
 * carries the filter parameters, the old and new rows, and the tips.
 */
package search.ui.callbacks;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.renvomex.searchsdk.view.NodeSingleFilterView;

import java.util.HashMap;

public class FilterClickListener implements View.OnClickListener {
    public final NodeSingleFilterView filterView;
    public final SearchResultSingleFilterDTO filterDto;
    public final int position;

    public FilterClickListener(NodeSingleFilterView singleFilterView, SearchResultSingleFilterDTO dto, int position){
        this.filterView = singleFilterView;
        this.filterDto = dto;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.filterDto != null) {
            this.filterView.clicked = true;
            // Captured before filterData.selectPos is overwritten, so selectTag and the event get
            // both rows; for example, moving from row 1 to row 3 passes 1 and 3.
            int oldPosition = this.filterDto.selectPos;
            int newPosition = this.position;
            if (this.filterView.filterData != null) {
                this.filterView.filterData.selectPos = newPosition;
            }

            this.filterView.selectTag(0, oldPosition, newPosition, true);
            // Ask the node fragment to reload with the new filter selection
            HashMap<String, Object> params = new HashMap<>();
            params.put("filterSelect", this.filterDto.getFilterSelect());
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("sokuSearchNodeParams", params);
            eventData.put("sokuSearchNodeFilterClickOldRow", oldPosition);
            eventData.put("sokuSearchNodeFilterClickNewRow", this.position);
            eventData.put("sokuSearchNodeFilterClickTips", this.filterDto.getFilterTips());
            // The filter selection is nested under sokuSearchNodeParams, while the row numbers and
            // tips travel under their own top-level keys.
            this.filterView.postEvent("EVENT_ON_REQUEST_NODE_FRAGMENT", eventData);
        }

    }
}
