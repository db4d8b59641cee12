package app.modules.usercenter.business.component.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.normalhistory.HistoryItemViewHolder;
import com.youku.usercenter.business.uc.component.normalhistory.HistorySeriesItemViewHolder;
import com.youku.usercenter.business.uc.component.normalhistory.MoreItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import lib.app.usercenter.component.common.history.holder.BaseViewHolder;

/**
 * The horizontal strip of the user centre's play-history card (NormalHistoryView): one cell per
 * entry, short videos (tp 1) as the series cell that opens the short-video history, and, when the
 * card asks for it ({@link #compact}), a last "more" cell that opens the whole history.
 */
public class HistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SERIES = 1;
    public static final int TYPE_MORE = 2;

    public final Context context;
    /** The entries shown, in order. */
    public final List<PlayHistoryInfo> items = new ArrayList<>();
    /** The card's report block, handed to every cell. */
    public JSONObject extra;
    /** A "more" cell follows the entries. */
    public boolean compact;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size() + (compact && !items.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return TYPE_MORE;
        }
        PlayHistoryInfo info = items.get(position);
        return info != null && info.tp == 1 ? TYPE_SERIES : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MORE) {
            return new MoreItemViewHolder(inflater.inflate(R.layout.uc_normal_history_more_item, parent, false));
        }
        if (viewType == TYPE_SERIES) {
            return new HistorySeriesItemViewHolder(inflater.inflate(R.layout.uc_normal_history_series_item, parent, false));
        }
        return new HistoryItemViewHolder(inflater.inflate(R.layout.uc_normal_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PlayHistoryInfo data = position < items.size() ? items.get(position) : null;
        holder.bind(items, extra, 1, position, data);
    }
}
