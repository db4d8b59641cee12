/*
 * Clickable cell with an icon and a title that runs its item's action on tap and tags itself with
 * tracking parameters on request. itemValue and service are public fields that callers fill in;
 * onClick reads both, and report reads itemValue.
 */
package com.alibaba.vasecommon.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.ActionRouter2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class NavigationBallItemViewV2 extends LinearLayout implements View.OnClickListener {
    public TUrlImageView icon;
    public BasicItemValue itemValue;
    public IService service;
    public TextView title;

    public NavigationBallItemViewV2(Context context) {
        super(context);
        initViews();
    }

    public NavigationBallItemViewV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public NavigationBallItemViewV2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    /**
     * Builds tracking parameters from the report data and the item and attaches them to this view.
     * Any Throwable is printed and dropped, so a reporting failure does not reach the caller.
     */
    public void report(ReportExtend reportExtend) {
        try {
            ServiceFacade.setTrackerTagParam(this, DebugModule.buildItemParams(reportExtend, this.itemValue), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from every constructor and again after inflation, when the child views exist, so icon
     * and title are looked up once more at that point.
     */
    public final void initViews() {
        this.icon = (TUrlImageView) findViewById(R.id.channel_list_item_cell_icon);
        this.title = (TextView) findViewById(R.id.channel_list_item_cell_title);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // itemValue must be set before the first click.
        ActionRouter2.doAction(this.service, this.itemValue.action);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
