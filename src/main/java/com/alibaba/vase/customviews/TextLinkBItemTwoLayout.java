/*
 * Binds an item into a two-line text link row: a title, an optional recommendation label whose
 * text and color come from the item's extraExtend map, and a trailing icon. The label's outlined
 * background is one GradientDrawable per view. Its corner radius and stroke width live in static
 * fields that are resolved once and shared by every instance. bindData sets the text, tracking
 * tags and a click handler that routes the item's action, then reapplies any stored StyleVisitor
 * so the styling follows the new content.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.arch.report.ReportUtils;
import app.log3.ColorParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.action.ActionRouter2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.Map;

public class TextLinkBItemTwoLayout extends CommonTextLinkItemTwoLayout {
    /**
     * The sentinel -1 means the dimensions are not yet resolved; because the field is static, the
     * first instance to show a label resolves them for all instances.
     */
    public static int cornerRadius = -1;
    public static int strokeWidth;
    public Context cachedContext;
    public TextView titleView;
    public TextView reasonView;
    public ImageView moreIconView;
    /**
     * Label color used when the item supplies no rcmdColor, or an empty one.
     */
    public int defaultReasonColor;
    public GradientDrawable reasonBackground;

    public TextLinkBItemTwoLayout(Context context) {
        super(context);
    }

    public TextLinkBItemTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLinkBItemTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the background lazily and only changes its stroke color on later binds, so rebinding
     * a reused view allocates no new drawable. The fill stays transparent, so only the outline
     * carries the color.
     */
    private void setReasonDrawable(int color) {
        if (cornerRadius == -1) {
            cornerRadius = DimenUtils.getDimen(getContext(), R.dimen.resource_size_2);
            strokeWidth = DimenUtils.getDimen(getContext(), R.dimen.resource_size_1);
        }
        if (reasonBackground == null) {
            reasonBackground = new GradientDrawable();
            reasonBackground.setColor(Color.TRANSPARENT);
            reasonBackground.setCornerRadius(cornerRadius);
        }
        reasonBackground.setStroke(strokeWidth, color);
        reasonView.setBackground(reasonBackground);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
        if (styleVisitor != null) {
            styleVisitor.bindStyle(this.titleView, "Title");
            this.styleVisitor.bindStyle(this.moreIconView, "Title");
        }
    }

    @Override
    public void initView() {
        this.cachedContext = getContext();
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.reasonView = (TextView) this.findViewById(R.id.tv_resaon);
        this.moreIconView = (ImageView) this.findViewById(R.id.tv_more);
        this.defaultReasonColor = -245133;
    }

    @Override
    public void bindData(final BasicItemValue item, IService service, String spm) {
        if (item == null) {
            return;
        }

        Map<String, Serializable> extend = item.extraExtend;

        // The label is shown only when extraExtend holds a non-null rcmd whose string form is
        // non-empty; every other case passes the label to hideView.
        if (extend != null && extend.containsKey("rcmd") && extend.get("rcmd") != null) {
            if (!TextUtils.isEmpty(String.valueOf(extend.get("rcmd")))) {

                int reasonColor = defaultReasonColor;
                // For example, an absent rcmdColor keeps defaultReasonColor, while a non-empty
                // value is parsed and then colors both the outline and the text.
                if (extend.containsKey("rcmdColor")) {
                    String rcmdColor = String.valueOf(extend.get("rcmdColor"));
                    if (!TextUtils.isEmpty(rcmdColor)) {
                        reasonColor = ColorParser.parseColor(rcmdColor);
                    }
                }
                reasonView.setVisibility(View.VISIBLE);
                setReasonDrawable(reasonColor);
                reasonView.setTextColor(reasonColor);
                reasonView.setText(String.valueOf(extend.get("rcmd")));
            } else {
                DebugModule.hideView(reasonView);
            }
        } else {
            DebugModule.hideView(reasonView);
        }

        this.titleView.setText(item.title);
        // Tracking failures are caught so that the tag and click listener below are still set.
        try {
            ServiceFacade.setTrackerTagParam(this,
                    DebugModule.buildItemParamsWith(DebugModule.getActionReportExtend(item), item, null),
                    ReportUtils.buildTrackTag(spm, "common"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        this.setTag(item);
        // Each bind replaces the listener, which captures this bind's item and routes through the
        // inherited service field, not the service argument.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter2.doAction(TextLinkBItemTwoLayout.this.service, item.action);
            }
        });
        if (this.styleVisitor != null) {
            this.styleVisitor.bindStyle(this.titleView, "Title");
            this.styleVisitor.bindStyle(this.moreIconView, "Title");
        }
    }
}
