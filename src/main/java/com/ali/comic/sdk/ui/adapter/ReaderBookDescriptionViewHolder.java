/*
 * Renders the reader's book header from a ComicHeaderBean: title, a row of tag chips and the
 * description. The last bean received stays in comicHeader, so binding any other data redraws that
 * previous header instead of clearing it. Tag chips are rebuilt only when the list's string form
 * differs from lastTagsKey.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import comic.core.lib.base.utils.Engine;

import com.ali.comic.sdk.data.entity.ComicHeaderBean;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import java.util.List;

public class ReaderBookDescriptionViewHolder extends BaseViewHolder {

  public View headerView;
  public TextView titleView;
  public TextView descView;
  public LinearLayout tagsLayout;

  public ComicHeaderBean comicHeader;
  /**
   * String form of the tags last drawn, used to skip rebuilding identical chips.
   */
  public String lastTagsKey;

  public ReaderBookDescriptionViewHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {
    headerView = itemView.findViewById(R.id.ll_reader_header);
    titleView = (TextView) itemView.findViewById(R.id.tv_comic_title);
    tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_tags);
    descView = (TextView) itemView.findViewById(R.id.tv_desc);
  }

  @Override
  public void bindData(Object data) {
    super.bindData(data);

    if (data instanceof ComicHeaderBean) {
      comicHeader = (ComicHeaderBean) data;
    }

    // The header stays hidden only until the first ComicHeaderBean arrives.
    if (comicHeader == null) {
      headerView.setVisibility(View.GONE);
      return;
    }

    headerView.setVisibility(View.VISIBLE);
    titleView.setText(comicHeader.getName());

    List<String > tags = comicHeader.getTags();
    if (tags == null || tags.isEmpty()) {
      tagsLayout.setVisibility(View.GONE);
      // Clearing the key ensures the chips are rebuilt when tags return, even if they match the
      // earlier list.
      lastTagsKey = null;
    } else {
      // For tags ["A", "B"] the key is "[A, B]". Binding the same list again skips the removal and
      // inflation.
      if (!tags.toString().equals(lastTagsKey)) {
        tagsLayout.removeAllViews();
        lastTagsKey = tags.toString();
        tagsLayout.setVisibility(View.VISIBLE);

        // One params object is shared by every chip, giving each a 10dp right margin and a 10dp
        // bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Engine.dpToPx(context, 10.0f);
        params.bottomMargin = Engine.dpToPx(context, 10.0f);
        for (int i = 0; i < tags.size(); i++) {
          View child = View.inflate(context, R.layout.comic_item_tag, null);
          // The root of comic_item_tag is cast to TextView, so that layout's root must be a
          // TextView.
          TextView textView = (TextView) child;
          textView.setText(tags.get(i));
          tagsLayout.addView(child, params);
        }
      }
    }
    descView.setText(comicHeader.getDescription());
  }
}
