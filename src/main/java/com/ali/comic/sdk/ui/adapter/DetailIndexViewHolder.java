/*
 * Holds one chapter entry in a comic's detail index. It finds the cover, title, lock, read and tag
 * views, fixes the cover at 126 by 71 dp, and sends event 3 with the card and its sequence number
 * when the row is tapped. Exposure reporting is one-shot: reportExpose sends the report data from
 * cardBean's action once for animated-cartoon entries, and resetExpose lets it fire again.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import comic.core.lib.base.report.ReportHelper;
import comic.core.lib.base.utils.Engine;
import comic.core.lib.sdk.expose.Exposable;

import com.ali.comic.baseproject.data.entity.ComicEvent;
import com.ali.comic.baseproject.ui.widget.SmoothImageView;
import com.ali.comic.sdk.data.entity.ComicDetail;
import com.ali.comic.sdk.ui.adapter.base.BaseExposeAbleHolder;
import com.hihonor.youku.video.R;

public class DetailIndexViewHolder extends BaseExposeAbleHolder implements Exposable {

  public TextView titleView;
  public ImageView lockIcon;
  public ImageView readIcon;
  public LinearLayout tagLayout;
  public SmoothImageView coverView;
  public View coverMask;
  public TextView tagView;

  /**
   * Card read by reportExpose; it is separate from the bound data field used by the click handler.
   */
  public ComicDetail.CardListBean cardBean;
  /**
   * Two rows of two color resource ids each.
   */
  public static final int[][] textColors = new int[][] {
      {R.color.comic_gray_999999 , R.color.comic_gray_666666},
      {R.color.comic_black, R.color.comic_gray_999999} };

  public DetailIndexViewHolder(View itemView, Context context) {
    super(itemView, context);
  }

  /**
   * Set by markExposed after a report. hasExposeAll returns it and resetExpose clears it.
   */
  public boolean exposed = false;
  public boolean clicked = false;
  public int position;

  @Override
  public void initViews() {
    coverView = (SmoothImageView) itemView.findViewById(R.id.iv_cover);
    lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
    titleView = (TextView) itemView.findViewById(R.id.tv_title);
    readIcon = (ImageView) itemView.findViewById(R.id.iv_read);
    coverMask = itemView.findViewById(R.id.vv_cover);
    tagView = (TextView) itemView.findViewById(R.id.tv_tag);
    tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag);

    this.coverView.setRealWidth(Engine.dpToPx(context, 126.0f));
    this.coverView.setRealHeight(Engine.dpToPx(context, 71.0f));
    this.coverView.setFadeIn(true);
    this.coverView.setWhenNullClearImg(true);

    this.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap sends nothing without a callback or when the bound data is not a card.
        if (callback != null && (data != null) && (data instanceof ComicDetail.CardListBean) ) {
          ComicEvent event = ComicEvent.obtainEmptyEvent(3);
          event.data = data;
          // arg1 carries the chapter sequence number and data carries the whole card.
          event.arg1 = ((ComicDetail.CardListBean)data).getSeq();
          callback.onEvent(event);
        }
      }
    });
  }

  @Override
  public void reportExpose()
  {
    // Stops at the first failed check: no card, no action, meta type other than
    // "ANIMATED_CARTOON", or already exposed. The report is sent only once all checks pass.
    if (this.cardBean == null) return;
    if (this.cardBean.getAction() == null) return;
    if (!"ANIMATED_CARTOON".equals(this.cardBean.getMetaType())) return;
    if (exposed) return;
    ReportHelper.report(cardBean.getAction().getReportExtend());
    markExposed();
  }

  /**
   * Returns 0 when there is no context or resources; otherwise it returns the color for the given
   * resource id.
   */
  public int getColor2(int idx)
  {
    if (this.context == null || this.context.getResources() == null) return 0;
    return this.context.getResources().getColor(idx);
  }

  public void markExposed() {
    this.exposed = true;
  }

  @Override
  public boolean hasExposeAll() {
    return this.exposed;
  }

  @Override
  public void resetExpose() {
    this.exposed = false;
  }
}
