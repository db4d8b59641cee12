/*
 * Wraps ListDefaultAdapter so a banner can page past its last item. When looping is on and there
 * are two or more items, it reports a fixed large count. Every adapter position then goes through
 * getRealPosition before the view type is looked up or the holder is bound.
 */
package com.alibaba.vase.customviews.recyclerView.widget.banner.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.core.support.feed.item.helper.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.adapter.ListDefaultAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;

public class BannerAdapter<T extends ComponentItem, VH extends VBaseHolder> extends ListDefaultAdapter<T> {

    /**
     * Count reported while looping, so adapter positions from 0 to 499 all go through
     * getRealPosition.
     */
    public static final int MAX_VALUE = 500;

    private static final String TAG = "BannerAdapter";

    /**
     * True by default. With it set and two or more items, getItemCount returns MAX_VALUE instead
     * of the real size.
     */
    private boolean isCanLoop = true;

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        if (isCanLoop && mData.size() > 1) {
            return MAX_VALUE;
        }
        return mData.size();
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Takes a real index, not an adapter position, so callers holding a looped position map it
     * with getRealPosition first.
     */
    public T getData(int position) {
        return mData.get(position);
    }

    // return type id
    @Override
    public int getItemViewType(int position) {
        // The view type must come from the same real index that onBindViewHolder binds, or a
        // holder made for one item's type could be bound to another item.
        int realPosition = getRealPosition(position);
        return super.getItemViewType(realPosition);
    }

    @Override
    public void onBindViewHolder(VBaseHolder holder, int position) {
        int realPosition = getRealPosition(position);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onBindViewHolder holder:" + holder + " position:" + position + " realPosition:" + realPosition);
        }
        super.onBindViewHolder(holder, realPosition);
    }

    @Override
    public VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onCreateViewHolder parent:" + parent + " viewType:" + viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public int getRealPosition(int position) {
        // Hands the mapping to AdStatsReporter.wrapPosition with the loop flag and the real count,
        // which is 0 when mData is null.
        return AdStatsReporter.wrapPosition(this.isCanLoop, position, getRealCount());
    }
}
