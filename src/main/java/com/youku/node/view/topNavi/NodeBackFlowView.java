/*
 * A pill-shaped top-bar text button that shows the back-flow title from a PageValue. When tapped,
 * it passes that entry's action to DebugModule.reportActionClick. The constructor builds one
 * GradientDrawable outline that bind, setHighlighted and onLayout all reuse: setHighlighted
 * recolours its stroke, and onLayout rounds its corners. bind stores the PageValue that onClick
 * reads later, so a tap before bind does nothing.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;

import java.util.HashMap;

public class NodeBackFlowView extends TextView implements View.OnClickListener,
        EditableItemView {
    /**
     * Replaced on every bind call, even with null; onClick reads it to find the action.
     */
    public PageValue pageValue;
    public int normalColor;
    public int strokeWidth;
    /**
     * Kept as a field so the stroke colour and corner radius can change later without replacing
     * the background.
     */
    public GradientDrawable backgroundDrawable;

    public NodeBackFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeBackFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ThemeManager2.getColor("ykn_primaryInfo");
        // The outline uses the text colour at alpha 76, while the text itself stays fully opaque.
        int color = ColorParser.applyAlpha(normalColor, 76);
        strokeWidth = DimenUtils.getContextDimen(getContext(), R.dimen.resource_size_0_dot_5);
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setStroke(strokeWidth, color);
        setBackground(backgroundDrawable);

        int padding = DimenUtils.getContextDimen(getContext(), R.dimen.dim_7);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(normalColor);
        setTextSize(12.0f);
        setMaxLines(1);
        setOnClickListener(this);
    }

    @Override
    public void updateAccessibility() {
    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        this.pageValue = pageValue;
        // Text is set only when a non-empty title exists; otherwise the previous text stays as it
        // was.
        if (null != pageValue
                && null != pageValue.backFlow
                && !TextUtils.isEmpty(pageValue.backFlow.title)) {
            setText(pageValue.backFlow.title);
            // Tracking is bound only when spmAB is present. The spm is spmAB plus
            // ".topcapsule.home", so spmAB "a.b" gives "a.b.topcapsule.home".
            if (null != pageValue.report &&
                    !TextUtils.isEmpty(pageValue.report.spmAB)) {
                String spmCd = "topcapsule.home";
                String spm = pageValue.report.spmAB + "." + spmCd;
                String pageName = pageValue.report.pageName;
                HashMap<String, String> properties = MiscUtils.newMap("spm", spm,
                        "pageName", pageName);
                MiscUtils.putConcat(pageName, "_topcapsule_home", properties, "arg1");
                ServiceFacade.bindTracker(this, properties, null);
            }
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setTextColor(highlighted ? Color.WHITE : normalColor);
        // The stroke follows the text colour, white when highlighted, and takes the same alpha 76
        // as in the constructor.
        int color = !highlighted ? normalColor : Color.WHITE;
        backgroundDrawable.setStroke(strokeWidth, ColorParser.applyAlpha(color, 76));
    }

    @Override
    public void onClick(View v) {
        if (null != pageValue && null != pageValue.backFlow) {
            DebugModule.reportActionClick(getContext(), pageValue.backFlow.action,
                    null);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is recomputed only when the bounds changed. Half the height gives fully round
        // ends, so a 48 px tall view gets a 24 px radius.
        if (changed && backgroundDrawable != null) {
            // 设置为圆角
            backgroundDrawable.setCornerRadius(getHeight() / 2f);
        }
    }
}
