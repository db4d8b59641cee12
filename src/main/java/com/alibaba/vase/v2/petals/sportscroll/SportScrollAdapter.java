/*
 * Feeds a RecyclerView with pages of three SportItemView rows, each page built from a
 * SportScrollData entry's first, second and third JSON objects. Once there is more than one entry,
 * getItemCount reports 80 times the data size, and getRealPosition folds any position back into
 * the data with a modulo, so positions well past the data size still map to an entry. Holders
 * start as empty vertical LinearLayouts and get their three rows on their first bind; later binds
 * only rebind those rows.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import c.a.a.a.a.sportscroll.SportScrollData;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用体育组件内容列表adapter
 */
public class SportScrollAdapter extends RecyclerView.Adapter {
    /**
     * 1 works as a not-yet-computed marker: getItemCount recomputes only while the value is 1, so
     * a count worked out from zero or several entries stays fixed even if items changes
     * afterwards.
     */
    public int itemCount = 1;
    public final List<SportScrollData> items = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        return new VH(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH holderItem = (VH) holder;
        SportScrollData item = items.get(getRealPosition(position));
        // A holder that already has three rows is reused as-is; otherwise its children are cleared
        // and three new rows are built and bound.
        if (holderItem.container.getChildCount() == 3) {
            holderItem.getItemView(0).bindData(item.first);
            holderItem.getItemView(1).bindData(item.second);
            holderItem.getItemView(2).bindData(item.third);
        } else {
            holderItem.container.removeAllViews();
            int dividerHeight;
            int i;
            for (i = 0; i < 3; i++) {
                SportItemView itemView = new SportItemView(holderItem.container.getContext(), null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Rows after the first get a top margin of resource_size_1 pixels to separate
                // them.
                dividerHeight = i > 0 ? DimenUtils.getPixel(R.dimen.resource_size_1) : 0;
                lp.topMargin = dividerHeight;
                holderItem.container.addView(itemView, lp);
                JSONObject data;
                switch (i) {
                    case 2:
                        data = item.third;
                        break;
                    case 1:
                        data = item.second;
                        break;
                    default:
                        data = item.first;
                        break;
                }
                itemView.bindData(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        // e.g. 5 entries give 400 positions, and getRealPosition maps position 7 to entry 2; with
        // 0 or 1 entries the count equals the size and there is no looping.
        if (itemCount == 1) {
            int size = items.size();
            if (size > 1) {
                itemCount = size * 80;
            } else {
                itemCount = size;
            }
        }
        return itemCount;
    }

    /**
     * 将列表中的位置映射为真实数据的位置
     *
     * @param position 列表中的位置
     * @return 数据中的位置
     */
    public int getRealPosition(int position) {
        int size = items.size();
        // An empty list maps to 0, so the modulo never divides by zero.
        return size > 0 ? position % size : 0;
    }

    public class VH extends RecyclerView.ViewHolder {
        public final LinearLayout container;

        public VH(@NonNull View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
            container.setOrientation(LinearLayout.VERTICAL);
            container.setDividerPadding(DimenUtils.getPixel(R.dimen.resource_size_3));
        }

        public SportItemView getItemView(int i) {
            // The cast holds because onBindViewHolder adds only SportItemView children to the
            // container.
            return (SportItemView) container.getChildAt(i);
        }
    }

    /**
     * The real number of data entries, unlike the looped count from getItemCount.
     */
    public int getSize() {
        return items.size();
    }
}
