/*
 * Click listener for one rank row, bound to that row's DTO, that hands the DTO to the owning
 * dialog's select listener when one is set.
 */
package search.dialog.listener;

import android.view.View;

import com.renvomex.searchsdk.new_arch.cell.hot_range_list_word.dto.HotRangeListWordDTO;
import com.renvomex.searchsdk.new_arch.dialog.SearchRankSelectDialog;

public class RankItemClickListener implements View.OnClickListener {

    public final SearchRankSelectDialog.RankAdapter adapter;
    public final HotRangeListWordDTO rankDto;

    public RankItemClickListener(SearchRankSelectDialog.RankAdapter adapter, HotRangeListWordDTO rankDto) {
        this.adapter = adapter;
        this.rankDto = rankDto;
    }

    @Override
    public void onClick(View v) {
        // The listener is read through the adapter at click time, so one set after the row was
        // bound still gets the call. This listener never closes the dialog itself.
        if (adapter.getDialog().selectListener != null){
            adapter.getDialog().selectListener.onRankSelected(rankDto);
        }
    }
}
