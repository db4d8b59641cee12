/*
 * Binds an item into a plain title row: bindData sets the title, attaches tracking parameters
 * built from the item's action report data, tags the view with the item and installs a click
 * handler that routes the item's action.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.action.ActionRouter2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

public class TextLinkFItemTwoLayout extends CommonTextLinkItemTwoLayout {
    public TextView titleView;

    public TextLinkFItemTwoLayout(Context context) {
        super(context);
    }

    public TextLinkFItemTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLinkFItemTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Only stores the visitor; no child is styled here or in bindData.
        this.styleVisitor = styleVisitor;
    }

    @Override
    public void initView() {
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(final BasicItemValue item, IService service, String spm) {
        if (item == null) {
            return;
        }
        this.titleView.setText(item.title);
        try {
            // Failures while building or attaching tracking data are caught and printed, so the
            // tag and listener below are still set.
            ServiceFacade.setTrackerTagParam(this,
                    DebugModule.buildItemParamsWith(DebugModule.getActionReportExtend(item), item, null),
                    ReportUtils.getPageName(spm, "common"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        this.setTag(item);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the inherited service field; the service argument of bindData goes unused.
                ActionRouter2.doAction(TextLinkFItemTwoLayout.this.service, item.action);
            }
        });
    }


}
