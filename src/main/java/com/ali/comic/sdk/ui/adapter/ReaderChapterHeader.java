/*
 * A reader list holder with no views to set up that ignores any action listener passed to it.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;

import comic.core.lib.base.callback.ItemCallback;

import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;

public class ReaderChapterHeader extends BaseViewHolder {

  public ReaderChapterHeader(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {

  }

  @Override
  public void setActionListener(ItemCallback listener) {
    // do nothing
  }
}
