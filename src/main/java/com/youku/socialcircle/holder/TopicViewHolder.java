/*
 * Binds a topic row: title, optional mark icon and formatted interaction count from a TopicBean.
 * The row is tagged for the circle tracker with params built from the action's report extend. A
 * click passes the action to DebugModule.reportActionClick. Topics without an action are neither
 * tagged nor clickable.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.TopicBean;
import com.youku.uikit.base.BaseViewHolder;

import app.format.PlanetUtils;
import app.core.arch.report.ReportUtils;

/**
 * 话题
 */
public class TopicViewHolder extends BaseViewHolder {

    public YKIconFontTextView titleView;
    public TUrlImageView markIconView;
    public YKIconFontTextView countView;

    public TopicViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        titleView = (YKIconFontTextView) findView(R.id.title);
        markIconView = (TUrlImageView) findView(R.id.markIcon);
        countView = (YKIconFontTextView) findView(R.id.count);
    }

    @Override
    public void bindData(Object object) {
        if (!(object instanceof TopicBean)) return;
        titleView.setText(((TopicBean) object).title);
        markIconView.setImageUrl(((TopicBean) object).markUrl);
        // The mark icon is hidden when markUrl is empty, so a reused row does not show a previous
        // topic's mark.
        CollectionUtils.setVisibility(!TextUtils.isEmpty(((TopicBean) object).markUrl), markIconView);
        countView.setText(PlanetUtils.formatCount(((TopicBean) object).interact));
        // The number style is applied after the formatted count is set as text.
        CollectionUtils.applyNumberStyle(countView);
        if (((TopicBean) object).action == null) return;
        YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(itemView, String.valueOf(position + 1), ReportUtils.toTrackerParams(((TopicBean) object).action.getReportExtend()), "CIRCLE_ALL_TRACKER");
    }

    @Override
    public void onClick(View view) {
        if (!(data instanceof TopicBean) || ((TopicBean) data).action == null) return;
        DebugModule.reportActionClick(context, ((TopicBean) data).action, null);
    }
}
