package app.base.usercenter.business.uc.component.history;

import android.view.View;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.history.HistoryAdapter;

/** Click on one entry of the play-history card: lets the entry's holder open it. */
public class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter.ViewHolder holder;
    public final int position;
    public final PlayHistoryInfo info;

    public HistoryItemClickListener(HistoryAdapter.ViewHolder holder, int position, PlayHistoryInfo info) {
        this.holder = holder;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(position, holder);
    }
}
