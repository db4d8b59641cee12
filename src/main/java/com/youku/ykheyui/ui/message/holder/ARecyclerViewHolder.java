/*
 * RecyclerView holder base whose bind only hands the item to the abstract setItem and ignores the
 * position unless a subclass overrides bind.
 */
package com.youku.ykheyui.ui.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ARecyclerViewHolder<T> extends RecyclerView.ViewHolder {
  public ARecyclerViewHolder(View itemView) {
    super(itemView);
  }

  public void bind(T t, int position) {
    setItem(t);
  }

  public abstract void setItem(T t);
}
