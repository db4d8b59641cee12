package com.youku.vip.ui.component.multirank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.vip.util.json.JsonUtil;
import app.vip.multirank.MultiRankActionClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;
import com.youku.css.binder.CssBinder;

import java.util.ArrayList;
import java.util.List;

import vip.action.VipActionHelper;

/**
 * The items of the selected rank list: cover image and title; a tap runs the item's "action".
 */
public class MultiRankAdapter extends RecyclerView.Adapter<MultiRankAdapter.ItemHolder> {

    public MultiRankContract$Presenter presenter;
    public final List<Node> nodes = new ArrayList<>();
    public CssBinder cssBinder;

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_component_multi_rank_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Node node = nodes.get(position);
        holder.image.setImageUrl(JsonUtil.getString(node.data, "img"));
        holder.title.setText(JsonUtil.getString(node.data, "title"));
        if (cssBinder != null) {
            cssBinder.bindCss(holder.title, "Title");
        }
        holder.itemView.setOnClickListener(new MultiRankActionClickListener(this, node));
        VipActionHelper.trackAction(holder.itemView, JsonUtil.getJsonObject(node.data, "action"));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TUrlImageView image;
        public final TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.vip_multi_rank_item_image);
            title = itemView.findViewById(R.id.vip_multi_rank_item_title);
        }
    }
}
