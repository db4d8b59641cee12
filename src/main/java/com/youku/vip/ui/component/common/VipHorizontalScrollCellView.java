/*
 * Item view for one cell of a VIP horizontal scrolling row. It adds a subtitle text view to the
 * base item view and applies the "Title" and "SubTitle" styles to the title and subtitle. It loads
 * the cell image by URL and hides the subtitle whenever its text is empty.
 */
package com.youku.vip.ui.component.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.vip.center.ImageLoader;

import com.alibaba.vasecommon.petals.horizontalscrollitem.view.HorizontalScrollBaseItemView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

/**
 * Vip横滑模块通用item
 */
public class VipHorizontalScrollCellView extends HorizontalScrollBaseItemView {
    public final YKTextView subtitleView;

    public VipHorizontalScrollCellView(View view) {
        super(view);
        // Stays null if the layout has no subtitle id, so each use below checks for null first.
        subtitleView = view.findViewById(R.id.yk_item_subtitle);
    }

    @Override
    public void bindCss() {
        super.bindCss();
        cssBinder.bindCss(titleView, "Title");
        cssBinder.bindCss(subtitleView, "SubTitle");
    }

    @Override
    public void setImageUrl(String url, int wh) {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            // The size argument is not used; only the URL goes to the image loader.
            ImageLoader.load(imageView, url);
        }
    }

    @Override
    public void setSubtitle(String text,int wh,boolean needBg) {
        super.setSubtitle(text, wh, needBg);
        TextView subtitleView = this.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(text);
        }
        if (subtitleView != null) {
            // Null or empty text sets GONE, so the subtitle takes no space in the cell.
            subtitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
