/*
 * Renders the horizontal-scroll footer: a title text and, when the root is a ratio layout, a
 * rounded card whose spacing follows the item's style. The presenter calls setTitle and
 * updateViews. On each call, updateViews re-resolves corner radius, right margin, column spacing
 * and title size from the item's style visitor. It only forces a new layout when a spacing value
 * changed.
 */
package com.alibaba.vasecommon.petals.horizontalscrollmore.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;

import com.alibaba.vasecommon.petals.horizontalscrollmore.contract.HorizontalScrollMoreContract$Presenter;
import com.alibaba.vasecommon.petals.horizontalscrollmore.contract.HorizontalScrollMoreContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKRatioLinearLayout;
import com.youku.style.StyleVisitor;

/**
 * 横向
 */
public class HorizontalScrollMoreView extends AbsView<HorizontalScrollMoreContract$Presenter> implements HorizontalScrollMoreContract$View<HorizontalScrollMoreContract$Presenter> {

    public TextView titleView;
    public YKRatioLinearLayout ratioLayout;

    public HorizontalScrollMoreView(View view) {
        super(view);
        titleView = view.findViewById(R.id.yk_item_more);
        // ratioLayout stays null for any other root type, and updateViews then skips the corner,
        // margin and spacing work.
        if (renderView instanceof YKRatioLinearLayout) {
            ratioLayout = (YKRatioLinearLayout) renderView;
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // The title and the root get separate footer style keys.
        styleVisitor.bindStyle(titleView, "CardFooterTitle");
        styleVisitor.bindStyle(getRenderView(),"CardFooter");
    }



    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        // Adds an Img style binding on the root after the base setup.
        styleVisitor.bindStyle(getRenderView(), "Img");
    }
    @Override
    public void setTitle(String str) {
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    /**
     * 适配
     */
    @Override
    public void updateViews(ComponentItem data) {

        if (ratioLayout != null) {
            int round = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "radius_secondary_medium");
            ratioLayout.clipRoundCorner(ratioLayout, round, 0.0F);
            // Computed before the setters below, so isSame compares against the old layout values.
            // For example, an unchanged margin of 24 and an unchanged spacing of 12 mean no forced
            // layout.
            boolean isSame = (SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_right") == ratioLayout.getMargin())
                    && (SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing") == ratioLayout.getColumnSpacing());

            ratioLayout.setColumnSpacing(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing"));
            ratioLayout.setMargin(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_right"));
            if  (!isSame) {
                ratioLayout.forceLayout();
            }

        }
        // getTextSize is in pixels, so the resolved value is compared, and applied with
        // COMPLEX_UNIT_PX. An equal size skips setTextSize.
        if (titleView.getTextSize() != IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead")) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead"));
        }

    }
}
