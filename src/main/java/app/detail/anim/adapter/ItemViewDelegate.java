/*
 * Per-view-type contract: the layout to inflate, which items it handles, and how to bind them.
 */
package app.detail.anim.adapter;

import com.youku.newdetail.cms.card.common.adapter.MyViewHolder;

public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean matchesItem(T item, int position);

    void convert(MyViewHolder holder, T item, int position);
}
