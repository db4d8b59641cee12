/*
 * Row view for one text link in a flipping list. It shows the item title, optionally recolors it,
 * attaches tracking data and routes the item's action when tapped. initView must run before
 * bindData, because bindData writes into the TextView that initView looks up. The bound item is
 * also stored as the view tag.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.log3.ColorParser;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class DoubanFlipperItemLayout extends CommonTextLinkItemTwoLayout {

    public TextView titleView;
    public static final int defaultIndex=0;

    public DoubanFlipperItemLayout(Context context) {
        super(context);
    }

    public DoubanFlipperItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubanFlipperItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.tv_douban_flipper_item);
    }

    @Override
    public void bindData(final BasicItemValue itemValue, IService service, String jsonObject) {
        if (null == itemValue) {
            return;
        }
        titleView.setText(itemValue.title);

        // Only a non-empty labelColor changes the color, with a resource color as the parse
        // fallback. With an empty labelColor, whatever color the view already had is kept,
        // including one left by an earlier bind.
        if (!TextUtils.isEmpty(itemValue.labelColor)) {
            titleView.setTextColor(ColorParser.parseColor(itemValue.labelColor, getResources().getColor(R.color.cy_3)));
        }

        ReportExtend reportExtend = itemValue.action.getReportExtend();
        // Collects five tracking values from the action's ReportExtend for bindAutoTracker under
        // the "all_tracker" tag. With capacity 8 and load factor 0.75 the resize threshold is 6,
        // so the five entries fit without resizing.
        HashMap<String, String> utParams = new HashMap<String, String>(8);
        utParams.put("spm",reportExtend.spm);
        utParams.put("scm",reportExtend.scm);
        utParams.put("track_info",reportExtend.trackInfo);
        utParams.put("arg1",reportExtend.arg1);
        utParams.put("utparam",reportExtend.utParam);
        AbsPresenter.bindAutoTracker(this,utParams,"all_tracker");
        setTag(itemValue);

        // The listener captures this itemValue, so each bind replaces it with a listener for the
        // new item. It routes through the service field of this layout, not the bindData argument.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter2.route(DoubanFlipperItemLayout.this.service,itemValue.action);
            }
        });
    }

}
