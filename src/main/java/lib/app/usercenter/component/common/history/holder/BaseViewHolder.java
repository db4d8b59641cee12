package lib.app.usercenter.component.common.history.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

/**
 * A row of the user center's play-history list (an entry, a series entry or the "more" row):
 * bound with the whole history list, the card's report block, the page number, its index and
 * its own entry.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(List<PlayHistoryInfo> historyList, JSONObject report, int pageNo, int index, PlayHistoryInfo data);
}
