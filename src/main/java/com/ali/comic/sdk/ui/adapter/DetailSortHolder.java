/*
 * Shows a detail card's update line and its sort-order label, and sends event 2 to the callback
 * when the order area is tapped. The label follows the public reverseOrder flag at bind time. This
 * class never changes that flag, so a new label appears only when bindData runs again after the
 * flag changes.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.ali.comic.baseproject.data.entity.ComicEvent;
import com.ali.comic.sdk.data.entity.ComicDetail;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

public class DetailSortHolder extends BaseViewHolder {
  public TextView updateTextView;
  public LinearLayout reverseOrderLayout;
  public TextView reverseOrderTextView;

  public boolean reverseOrder = false;

  public DetailSortHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {
    TextView hintView = (TextView) itemView.findViewById(R.id.tv_select_index_hint);
    updateTextView = (TextView) itemView.findViewById(R.id.tv_update_text);
    reverseOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_reverse_order);
    reverseOrderTextView = (TextView) itemView.findViewById(R.id.tv_reverse_order_text);

    reverseOrderLayout.setOnClickListener(this);
  }

  @Override
  public void bindData(Object data) {
    super.bindData(data);
    // Non-card data hides the whole row.
    if (data == null || !(data instanceof ComicDetail.CardListBean)) {
      itemView.setVisibility(View.GONE);
      return;
    }

    itemView.setVisibility(View.VISIBLE);

    ComicDetail.CardListBean cardListBean = (ComicDetail.CardListBean) data;
    // A finish value of 1 shows the completed hint. Any other value builds "更新至" plus the sequence
    // title and passes it with the update description, or with an empty string when that
    // description is null or empty.
    if (cardListBean.getFinish() == 1) {
      updateTextView.setText(R.string.comic_has_update_over_hint);
    } else {
      MiscUtils.applyText(new StringBuilder("更新至").append(cardListBean.getSeqTitle()),
          TextUtils.isEmpty(cardListBean.getUpdateDesc()) ? "" : cardListBean.getUpdateDesc(), updateTextView);
    }

    // True gives the reverse-order label "倒序"; false gives the forward label "正序".
    if (reverseOrder) {
      reverseOrderTextView.setText("倒序");
    } else {
      reverseOrderTextView.setText("正序");
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    if (v.getId() == R.id.ll_reverse_order) {
      // The tap only reports event 2; the label itself is not changed here.
      if (this.callback != null)
        this.callback.onEvent(ComicEvent.obtainEmptyEvent(2));
    }
  }
}
