/*
 * Handles a tap on a history row that cannot play. In edit mode it toggles the item in the
 * adapter's selection and redraws the row. Otherwise it shows a fixed message saying the title
 * cannot be played.
 */
package app.history.adapter;

import android.view.View;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.utils.ToastUtil;

public class HistoryUnavailableClickListener implements View.OnClickListener {

    private final HistoryAdapter adapter;
    private final PlayHistoryInfo item;
    private final int position;

    public HistoryUnavailableClickListener(HistoryAdapter adapter, PlayHistoryInfo item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            // Selected items are unselected and the rest selected, so repeated taps alternate.
            if (adapter.selectedItems.contains(item)) {
                adapter.unselect(item);
            }
            else {
                adapter.select(item);
            }
            // Refreshes only this row's check state.
            adapter.notifyItemChanged(position);
        }
        else {
            // Uses the clicked view's context, not the adapter's, for the toast.
            ToastUtil.showToast(v.getContext(), "抱歉，该节目暂时无法播放");
        }
    }

}
