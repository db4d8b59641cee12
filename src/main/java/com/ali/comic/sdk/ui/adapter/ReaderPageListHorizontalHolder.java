/*
 * Variant of the page holder that puts the page in a ZoomScrollView, routes the item callback to
 * it, enforces a minimum page height and sizes only the image view.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import comic.core.lib.base.callback.ItemCallback;
import shared.comic.core.base.util.DisplayHelper;

import com.ali.comic.sdk.ui.custom.reader.ZoomScrollView;
import com.hihonor.youku.video.R;

public class ReaderPageListHorizontalHolder extends ReaderPageListHolder {
    public ZoomScrollView zoomPanel;

    public ReaderPageListHorizontalHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Looked up after super.initViews so the base views are already bound.
        zoomPanel = (ZoomScrollView) itemView.findViewById(R.id.zs_zoomPanel);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
    }

    @Override
    public void setItemCallback(ItemCallback itemCallback) {
        // If initViews has not run or the layout lacks the panel, the callback is dropped.
        if (zoomPanel != null) {
            zoomPanel.setOnActionListener(itemCallback);
        }
    }

    @Override
    public void computeHeight() {
        if (page == null) {
            return;
        }
        if (page.width > 0 && page.height > 0) {
            // The height is raised to the minimum page height, e.g. width 1080 with page 1000x500
            // gives 540, which is used only if it exceeds that minimum.
            pageHeight = Math.max(pageWidth * page.height / page.width, DisplayHelper.getMinPageHeight(context));
        }
    }

    @Override
    public void applyLayoutSize() {
        ViewGroup.LayoutParams layoutParams = pageImage.getLayoutParams();
        layoutParams.width = pageWidth;
        layoutParams.height = pageHeight;
        pageImage.setLayoutParams(layoutParams);
    }
}
