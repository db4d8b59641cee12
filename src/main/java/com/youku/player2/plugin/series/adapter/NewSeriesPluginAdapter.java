package com.youku.player2.plugin.series.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.series.api.ISeriesInfo;

import java.util.ArrayList;

/**
 * The episode list of the player's series panel. Each entry's viewType picks its look:
 * 0 and 5 a top/bottom gap, 1 a group title, 2 a numbered grid cell, 11 the ad slot (its data is
 * the loaded ad view, null while loading), every other type a row with the episode's title and
 * subtitle. The episode now playing (currentVideoId) is highlighted. Grid cells take one span,
 * everything else the whole width.
 */
public class NewSeriesPluginAdapter extends RecyclerView.Adapter<NewSeriesPluginAdapter.SeriesHolder> {

    /** One entry of the list: its data (an ISeriesInfo for episodes, a title text, an ad view). */
    public static class NewSeriesInfo {
        public Object data;
        public int viewType;
        public long componentId;
        /** Position in its group, from 1. */
        public int itemIndex;
        public int groupIndex;
        public int tabIndex;
    }

    public interface OnSeriesClickListener {
        void onSeriesClick(NewSeriesInfo info);
    }

    public interface OnSeriesSelectListener {
        void onSeriesSelected(NewSeriesInfo info);
    }

    public final Context context;
    public PlayerContext playerContext;
    public String currentVideoId;
    public String seriesTitle;
    public ArrayList<NewSeriesInfo> dataList = new ArrayList<>();
    public OnSeriesClickListener onSeriesClickListener;
    public OnSeriesSelectListener selectListener;
    /** The grid's column count, taken from the list's layout manager when attached. */
    public int spanCount = 1;

    public NewSeriesPluginAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }
    }

    public NewSeriesInfo getItem(int position) {
        return dataList != null && position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewSeriesInfo info = getItem(position);
        return info == null ? -1 : info.viewType;
    }

    /** Numbered cells share a grid row; every other entry takes the whole row. */
    public int getSpanSize(int position) {
        return getItemViewType(position) == 2 ? 1 : spanCount;
    }

    /** The entries from first to last (both included, clipped to the list); empty when none. */
    public ArrayList<NewSeriesInfo> getItemsInRange(int first, int last) {
        ArrayList<NewSeriesInfo> items = new ArrayList<>();
        for (int i = Math.max(0, first); i <= last && i < getItemCount(); i++) {
            items.add(dataList.get(i));
        }
        return items;
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = dp(8);
        if (viewType == 0 || viewType == 5) {
            View gap = new View(context);
            gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(12)));
            return new SeriesHolder(gap, null, null, null);
        }
        if (viewType == 11) {
            FrameLayout adSlot = new FrameLayout(context);
            adSlot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SeriesHolder(adSlot, null, null, adSlot);
        }
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(viewType != 3);
        if (viewType == 1) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(pad, pad * 2, pad, pad);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SeriesHolder(title, title, null, null);
        }
        if (viewType == 2) {
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setBackgroundColor(0x1AFFFFFF);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            title.setLayoutParams(params);
            return new SeriesHolder(title, title, null, null);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView subtitle = new TextView(context);
        subtitle.setTextColor(0x99FFFFFF);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitle.setSingleLine(true);
        row.addView(title);
        row.addView(subtitle);
        return new SeriesHolder(row, title, subtitle, null);
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, int position) {
        final NewSeriesInfo info = getItem(position);
        if (info == null) {
            return;
        }
        if (holder.adSlot != null) {
            holder.adSlot.removeAllViews();
            if (info.data instanceof View) {
                View adView = (View) info.data;
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                holder.adSlot.addView(adView);
            }
            return;
        }
        if (holder.title == null) {
            return;
        }
        if (info.viewType == 1) {
            holder.title.setText(info.data == null ? null : String.valueOf(info.data));
            return;
        }
        ISeriesInfo series = info.data instanceof ISeriesInfo ? (ISeriesInfo) info.data : null;
        if (info.viewType == 2) {
            holder.title.setText(String.valueOf(info.itemIndex));
        } else {
            Object title = series == null ? null : series.getTitle();
            holder.title.setText(title == null ? null : String.valueOf(title));
        }
        if (holder.subtitle != null) {
            Object subtitle = series == null ? null : series.getSubtitle();
            holder.subtitle.setText(subtitle == null ? null : String.valueOf(subtitle));
            holder.subtitle.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        }
        boolean playing = series != null && currentVideoId != null && currentVideoId.equals(series.getVideoId());
        holder.title.setTextColor(playing ? 0xFF24A5FF : Color.WHITE);
        holder.itemView.setSelected(playing);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSeriesClickListener != null) {
                    onSeriesClickListener.onSeriesClick(info);
                }
                if (selectListener != null) {
                    selectListener.onSeriesSelected(info);
                }
            }
        });
    }

    public int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class SeriesHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final FrameLayout adSlot;

        public SeriesHolder(View itemView, TextView title, TextView subtitle, FrameLayout adSlot) {
            super(itemView);
            this.title = title;
            this.subtitle = subtitle;
            this.adSlot = adSlot;
        }
    }
}
