/*
 * Binds the bookshelf toggle, the continue-reading button and the favourite count of a detail
 * card. Taps on the bookshelf and continue buttons become events 1 and 8 for the callback. The
 * holder also registers itself as the bookshelf view's state listener, so each selection change
 * switches the button title between its added and not-added strings.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.comic.baseproject.data.entity.ComicEvent;
import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.comic.sdk.data.entity.ComicDetail;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.ali.comic.sdk.ui.custom.TextWithIcon;
import com.hihonor.youku.video.R;

public class DetailContinueHolder extends BaseViewHolder implements TextWithIcon.OnStateChangedListener {
  public TextView favoriteCountView;
  public TextWithIcon bookshelfView;
  public TextView continueReadView;

  public DetailContinueHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void onBookshelfStateChanged(TextWithIcon textWithIcon, boolean changed, boolean selected) {
    // Only the selected state picks the title; the changed flag is ignored.
    bookshelfView.setTitle(selected ? R.string.comic_has_add_book_shelf : R.string.comic_not_add_book_shelf);
  }

  @Override
  public void initViews() {
    bookshelfView = (TextWithIcon) itemView.findViewById(R.id.tv_add_to_bookshelf);
    continueReadView = (TextView) itemView.findViewById(R.id.tv_continue_read);
    favoriteCountView = (TextView) itemView.findViewById(R.id.tv_favorite_count);
    bookshelfView.setOnClickListener(this);
    continueReadView.setOnClickListener(this);
    // Assigned directly to the field, so this holder replaces any earlier listener on that view.
    bookshelfView.stateChangedListener = this;
  }

  @Override
  public void bindData(Object data) {
    super.bindData(data);
    // Non-card data returns without touching the views, so they keep whatever the previous bind
    // set.
    if ((data != null) && (data instanceof ComicDetail.CardListBean)) {
      // Only a favourite value of exactly 1 selects the toggle; any other value clears it.
      this.bookshelfView.setSelect( ((ComicDetail.CardListBean)data).getFavorite() == 1  );
      this.continueReadView.setText(((ComicDetail.CardListBean)data).getSubTitle());
      String fmt = ConfigManager.formatCount(((ComicDetail.CardListBean)data).getFavoriteCount(), 100, 2);
      // An empty formatted count hides the view. Otherwise the count is wrapped in full-width
      // parentheses and shown.
      if (TextUtils.isEmpty(fmt)) favoriteCountView.setVisibility(View.GONE);
      else {
        favoriteCountView.setText(String.format("（%s）", fmt));
        favoriteCountView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    int id = v.getId();
    if (id == R.id.tv_add_to_bookshelf) {
      if (this.callback != null)
        this.callback.onEvent(ComicEvent.obtainEmptyEvent(1));
    } else if (id == R.id.tv_continue_read) {
      if (this.callback != null)
        this.callback.onEvent(ComicEvent.obtainEmptyEvent(8));
    }
  }
}
