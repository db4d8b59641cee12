/*
 * Binds a related-show tile in a horizontal row: cover image, title and subtitle from a ShowBean,
 * with padding that sets its spacing. It tags the tile for the circle tracker by its one-based
 * position. A click passes the show's action to DebugModule.reportActionClick.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKImageView;
import com.youku.socialcircle.data.ShowBean;
import com.youku.uikit.base.BaseViewHolder;

/**
 * 相关剧集
 */
public class RelateShowViewHolder extends BaseViewHolder {

    public YKImageView coverView;
    public TextView titleView;
    public TextView subTitleView;

    public RelateShowViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        coverView = (YKImageView) findView(R.id.cover);
        titleView = (TextView) findView(R.id.title);
        subTitleView = (TextView) findView(R.id.subTitle);
    }

    @Override
    public void bindData(Object object) {
        if (!(object instanceof ShowBean)) return;
        titleView.setText(((ShowBean) object).title);
        subTitleView.setText(((ShowBean) object).subtitle);
        coverView.hideAll();
        coverView.setImageUrl(((ShowBean) object).logoImg);
        // Only the first tile (position 0) gets the left margin, and every tile gets column
        // spacing on its right.
        int paddingLeft = position == 0 ? CollectionUtils.getDimensionPixelSize(R.dimen.youku_margin_left) : 0;
        itemView.setPadding(paddingLeft, 0, CollectionUtils.getDimensionPixelSize(R.dimen.youku_column_spacing), 0);
        // Without report params the tile is laid out but not tagged.
        if (((ShowBean) object).reportParams == null) return;
        YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(itemView, String.valueOf(position + 1), ((ShowBean) object).reportParams, "CIRCLE_ALL_TRACKER");
    }

    @Override
    public void onClick(View view) {
        if (!(data instanceof ShowBean)) return;
        DebugModule.reportActionClick(context, ((ShowBean) data).action, null);
    }
}
