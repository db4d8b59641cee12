/*
 * A text-based search button for the node-mode top bar that draws a single icon-font glyph instead
 * of an image. The constructor sets the icon typeface, a 24dp size, a centered glyph and the
 * theme's default color. bind stores the page value and attaches tracking, and onClick later reads
 * that stored value. A tap always does something: it runs the bound search action, or falls back
 * to the WebLauncher service when none is bound.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import planet.comment.StarChatUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;

/**
 * Node模式搜索栏的搜索按钮
 */
public class NodeSearchView extends TextView implements EditableItemView, View.OnClickListener {
    /**
     * Theme color captured at construction; setHighlighted(false) returns to it.
     */
    public int mDefaultColor;
    public PageValue mPageValue;

    public NodeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon typeface is needed for the glyph set below to render as an icon rather than a
        // plain character.
        this.setTypeface(FontUtils.getIconTypeface());
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
        // 获取主题字体颜色，用于初始化/取消高亮使用
        this.mDefaultColor = ThemeManager2.getColor("ykn_primaryInfo");
        this.setTextColor(mDefaultColor);
        this.setText("\ue608");
        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(this);
    }

    @Override
    public void updateAccessibility() {
        this.setContentDescription("搜索");
        StarChatUtils.setAccessibilityLabel(this, "按钮");
    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        this.mPageValue = pageValue;
        // Tracking is attached only when the search action carries report-extend data.
        if (pageValue != null && pageValue.searchInfo != null && pageValue.searchInfo.action != null &&
                pageValue.searchInfo.action.getReportExtend() != null) {
            ServiceFacade.bindAutoTracker(NodeSearchView.this, DebugModule.buildItemParams(pageValue.searchInfo.action.getReportExtend(), null), null);
        }

    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        // Only the text color changes, since the icon is a glyph: white when highlighted, else the
        // stored default.
        this.setTextColor(isHighlighted ? Color.WHITE : mDefaultColor);
    }

    @Override
    public void onClick(View v) {
        if (mPageValue == null || mPageValue.searchInfo == null || mPageValue.searchInfo.action == null) {
            // Fallback when bind has not run or supplied no search action: the WebLauncher service
            // is opened with only the context.
            ServiceLocator.getService(WebLauncher.class).open(getContext());
        } else {
            DebugModule.reportActionClick(getContext(), mPageValue.searchInfo.action, null);
        }
    }
}
