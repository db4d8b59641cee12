/*
 * Shows a comic's description with an arrow that switches it between four lines and collapsedLines
 * lines. bindData sets the text to 20 lines, then registers a DetailBookLayoutListener built with
 * this holder and the current expanded flag. setExpanded reads collapsedLines: at four or fewer it
 * hides the arrow; otherwise it sizes the text by the flag. In both cases it sends event 254 to
 * the callback.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import comic.core.lib.base.utils.Engine;
import app.comic.adapter.DetailBookLayoutListener;

import com.ali.comic.baseproject.data.entity.ComicEvent;
import com.ali.comic.sdk.data.entity.ComicDetail;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

public class DetailBookHolder extends BaseViewHolder {
  public TextView descView;
  public ImageView expandIcon;

  /**
   * Line count used by setExpanded, both to decide whether folding applies and as the height of
   * the expanded text.
   */
  public int collapsedLines = 0;
  /**
   * Current fold state; onClick flips it and setExpanded stores it.
   */
  public boolean expanded = false;

  public DetailBookHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {
    descView = (TextView) itemView.findViewById(R.id.tv_book_desc);
    expandIcon = (ImageView) itemView.findViewById(R.id.expand_iv);
    expandIcon.setOnClickListener(this);
  }

  @Override
  public void bindData(Object data) {
    super.bindData(data);
    if (data == null || !(data instanceof ComicDetail.CardListBean)) {
      itemView.setVisibility(View.GONE);
      return;
    }

    itemView.setVisibility(View.VISIBLE);

    ComicDetail.CardListBean cardListBean = (ComicDetail.CardListBean) data;
    // With no description, the text and arrow hide but the item itself stays visible.
    if (cardListBean.getDescription() == null) {
      descView.setVisibility(View.GONE);
      expandIcon.setVisibility(View.GONE);
      return;
    }

    String descriptionTxt = cardListBean.getDescription();
    // If the view already shows this exact text, binding stops here. No second layout listener is
    // added and the current fold state is kept.
    if (descriptionTxt.equals("" + descView.getText())) {
      return;
    }

    // save origin status
    boolean expanded = this.expanded;
    // This check reads the data stored on the holder, not the argument.
    if (this.data != null && this.data instanceof ComicDetail.CardListBean) {
      descView.setVisibility(View.VISIBLE);
      expandIcon.setVisibility(expanded ? View.VISIBLE : View.GONE);

      // re-set status
      descView.setLines(20);
      // The listener is attached before setText, so the layout pass triggered by the new text
      // reaches it.
      descView.getViewTreeObserver().addOnGlobalLayoutListener(new DetailBookLayoutListener(this, expanded));
      descView.setText(((ComicDetail.CardListBean) this.data).getDescription());
    } else {
      descView.setVisibility(View.GONE);
      expandIcon.setVisibility(View.GONE);
    }
  }

  public final void setExpanded(boolean expanded) {
    // Four lines or fewer need no fold. The arrow hides, the text takes exactly collapsedLines
    // lines, and 10dp bottom padding is added. The expanded field is left unchanged in this case.
    if (collapsedLines <= 4) {
      expandIcon.setVisibility(View.GONE);
      descView.setLines(collapsedLines);
      descView.setPadding(0, 0, 0, Engine.dpToPx(context, 10.0f));
      if (this.callback != null) {
        this.callback.onEvent(ComicEvent.obtainEmptyEvent(254, 1));
      }
      return;
    }

    // Above four lines, for example collapsedLines 9: expanded shows all 9 lines with the pulldown
    // icon, and collapsed shows 4 lines with the packup icon.
    descView.setPadding(0, 0, 0, 0);
    expandIcon.setVisibility(View.VISIBLE);
    if (expanded) {
      this.expanded = true;
      descView.setLines(collapsedLines);
      expandIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.comic_arrow_pulldown_dark));
    } else {
      this.expanded = false;
      descView.setLines(4);
      expandIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.comic_arrow_packup_dark));
    }
    if (this.callback != null) {
      this.callback.onEvent(ComicEvent.obtainEmptyEvent(254, 1));
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    // Only the arrow's id toggles the state.
    if (v.getId() == R.id.expand_iv) {
      setExpanded(!expanded);
    }
  }
}
