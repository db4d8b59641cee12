/*
 * Serves as the base RecyclerView adapter for gift target lists. It holds the target list, a
 * one-dp pixel size and a translucent ring color for subclasses. Subclasses must provide click
 * handling and track the selected item.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.main.live.room.player.util.LiveUtils;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.config.GiftTheme;

import java.util.List;

public abstract class AbsTargetAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public int basePx = 1;
    public int bgRingColor = Color.parseColor("#b3000000");

    public List<GiftTargetInfoBean> mData;

    public AbsTargetAdapter(Context context) {
        // Converts 1dp to pixels once, e.g. 3 on a density-3 screen, so subclasses can scale sizes
        // by multiplying.
        basePx = LiveUtils.dpToPx(context, 1.0F);
    }

    public void setData(List<GiftTargetInfoBean> data) {
        // Keeps the caller's list reference rather than a copy and redraws every row.
        this.mData = data;
        notifyDataSetChanged();

    }

    public void updateTheme(GiftTheme theme) {

    }

    public abstract void setOnItemClickListener(OnTargetItemClickListener listener);

    public abstract void setSelectedPosition(int position);

    public abstract GiftTargetInfoBean getSelectedItem();
}
