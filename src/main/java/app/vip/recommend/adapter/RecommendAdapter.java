/*
 * Feeds a recommendation list. When headerData is set, it takes position 0 with view type 1 and
 * the nodes in items follow one position later. Without it, only the nodes are shown, all as type
 * 0. Type 1 creates a first-item holder and type 0 a default holder. Each bind hands the holder
 * the presenter, the CSS binder and the JSON for that position.
 */
package app.vip.recommend.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.css.binder.CssBinder;
import com.youku.vip.ui.component.recommend.RecommendContract$Presenter;
import com.youku.vip.ui.component.recommend.adapter.AbsRmdViewHolder;
import com.youku.vip.ui.component.recommend.adapter.DefRmdViewHolder;
import com.youku.vip.ui.component.recommend.adapter.FirstRmdViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    public RecommendContract$Presenter presenter;
    public JSONObject headerData;

    public CssBinder cssBinder;
    public List<Node> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Example: three nodes give a count of 4 with a header and 3 without.
        return headerData != null ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && headerData != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbsRmdViewHolder rmdViewHolder = (AbsRmdViewHolder) holder;

        JSONObject itemData;
        if (headerData != null) {
            // With a header, position 2 reads items.get(1); without one, it reads items.get(2).
            itemData = position == 0 ? headerData : items.get(position - 1).data;
        } else {
            itemData = items.get(position).data;
        }

        if (DebugConfig.debug) {
            String message = "onBindViewHolder() called with: holder = [" + rmdViewHolder + "], itemData = [" + itemData + "]";
        }

        // The presenter and binder are set on every bind, so a recycled holder gets the current
        // values before bindData runs.
        rmdViewHolder.setPresenter(presenter);
        rmdViewHolder.cssBinder = cssBinder;
        rmdViewHolder.bindData(itemData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        AbsRmdViewHolder holder;
        if (viewType == 1) {
            itemView = View.inflate(parent.getContext(), R.layout.vip_component_recommend_first_item, null);
            holder = new FirstRmdViewHolder(itemView);
        } else {
            itemView = View.inflate(parent.getContext(), R.layout.vip_component_recommend_def_item, null);
            holder = new DefRmdViewHolder(itemView);
        }
        return holder;
    }
}
