/*
 * Base RecyclerView holder for search rows over Node data; each subclass implements bind to fill
 * its views from one node.
 */
package com.renvomex.searchsdk.new_arch.adapters.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.core.Node;

public abstract class SearchBaseViewHolder<D extends Node> extends RecyclerView.ViewHolder {

    public SearchBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(D data);
}
