/*
 * Shows the reader's error item. Only when ConfigManager reports debug mode, it also shows a left
 * button that opens the report page with the book and chapter ids from the bound ComicErrorBean.
 */
package com.ali.comic.sdk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.comic.sdk.data.entity.ComicErrorBean;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import java.util.HashMap;

public class ReaderErrorHolder extends BaseViewHolder {

  public TextView leftButton;

  public ReaderErrorHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {
    ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_error_common);
    TextView contentView = (TextView) itemView.findViewById(R.id.tv_error_common);
    leftButton = (TextView) itemView.findViewById(R.id.tv_error_common_left);
    leftButton.setOnClickListener(this);
    // Visibility is decided once, at setup, not on each bind.
    if (ConfigManager.isDebug()) {
      leftButton.setVisibility(View.VISIBLE);
    } else {
      leftButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.tv_error_common_left) {
      // The tap does nothing unless the bound data is a ComicErrorBean.
      if (this.data != null && this.data instanceof ComicErrorBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", ((ComicErrorBean)this.data).getBid());
        params.put("chid", ((ComicErrorBean)this.data).getChid());
        // The context is cast to Activity, so this holder must be built with an Activity context.
        ConfigManager.openReportPage((Activity) context, params);
      }
    }
  }
}
