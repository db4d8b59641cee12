/*
 * Extends the error item with a zoomable scroll panel. The action listener goes to that panel
 * instead of the base holder.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;

import comic.core.lib.base.callback.ItemCallback;

import com.ali.comic.sdk.ui.custom.reader.ZoomScrollView;
import com.hihonor.youku.video.R;

public class ReaderErrorHorizontalHolder extends ReaderErrorHolder {

  public ZoomScrollView zoomScrollView;

  public ReaderErrorHorizontalHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {
    super.initViews();
    zoomScrollView = (ZoomScrollView) itemView.findViewById(R.id.zs_zoomPanel);
  }

  @Override
  public void setActionListener(ItemCallback listener) {
    // If the panel was not found or initViews has not run, the listener is dropped.
    if (zoomScrollView != null) {
      zoomScrollView.setOnActionListener(listener);
    }
  }
}
