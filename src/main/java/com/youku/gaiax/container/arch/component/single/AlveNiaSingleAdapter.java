/*
 * Supplies view holders for a list of component items: it first asks the default feed loader for
 * one and otherwise falls back to the standard adapter behaviour.
 */
package com.youku.gaiax.container.arch.component.single;

import android.content.Context;
import android.view.ViewGroup;

import app.feed.player.util.FeedPlayerUtils;
import app.core.arch.item.ComponentItem;
import app.core.feed.view.type.ViewTypeInfo;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.adapter.VDefaultAdapter;

public class AlveNiaSingleAdapter extends VDefaultAdapter<ComponentItem> {

    public AlveNiaSingleAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null when no default loader is available, which makes onCreateViewHolder use the
     * superclass holder instead.
     */
    public VBaseHolder gxCreateViewHolder(ViewGroup parent, int viewType) {
        ViewTypeInfo viewTypeInfo = FeedPlayerUtils.getDefaultFeedLoader();
        if (viewTypeInfo != null) {
            return FeedPlayerUtils.createFeedViewHolder(parent, viewType, viewTypeInfo, getPageContext(), mContext);
        }
        return null;
    }

    @Override
    public final VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VBaseHolder viewHolder = gxCreateViewHolder(parent, viewType);
        if (viewHolder != null) {
            return viewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
