/*
 * Feeds a RecyclerView with the rank entries left after the top three, binding each entry's order,
 * nickname, coin count and avatar into an inflated row layout. The list is copied once in the
 * constructor, so later changes to the caller's list do not appear here.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.util.LiveUtils;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.utils.DrawableUtils;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankModel;

import java.util.ArrayList;
import java.util.List;

public class RushTreasureAdapter extends RecyclerView.Adapter {
    public List<RankModel> rankList = new ArrayList<>();
    public Context context;

    public RushTreasureAdapter(Context c, List<RankModel> list) {
        this.context = c;
        // rankList is a new empty list at this point, so this branch does not run during
        // construction.
        if (!rankList.isEmpty()) {
            rankList.clear();
        }
        // skip the top three ranks
        for (int i = 3; i < list.size(); i++) {
            rankList.add(list.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here and the RecyclerView does
        // the attaching.
        View inflate = View.inflate(context, R.layout.lfcontainer_view_rush_treasure_item, null);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder Hodler = (ViewHolder) holder;

        Hodler.rankOrder.setText(String.valueOf(rankList.get(position).order));
        Hodler.rankNick.setText(rankList.get(position).userNick);
        // The coin count is shown with a fixed text suffix appended.
        Hodler.rankCoin.setText(rankList.get(position).coins + "星币");
        LiveUtils.setImageWithOptions(Hodler.rankHead, rankList.get(position).faceUrl, null);

    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView rankOrder, rankNick, rankCoin;
        public TUrlImageView rankHead;

        public ViewHolder(View itemView) {
            super(itemView);
            rankOrder = itemView.findViewById(R.id.rank_order);
            rankNick = itemView.findViewById(R.id.rank_nick);
            rankCoin = itemView.findViewById(R.id.rank_coin);
            rankHead = itemView.findViewById(R.id.rank_head);
            // Each avatar gets a light grey oval background sized 64 dp by 64 dp, converted to
            // pixels.
            rankHead.setBackground(DrawableUtils.generateOvalDrawable(Color.parseColor("#E4E4E4"), CornerUtils.dpToPx(64.0F), CornerUtils.dpToPx(64.0F)));
        }
    }

}
