/*
 * One page of a flipping live-stream card. initView finds the image, title, reason icon, info and
 * tip views and makes the whole item clickable. bindData fills those views from a BasicItemValue,
 * and onClick runs that value's action. bindData stores the value before its null check, so
 * binding null makes later clicks do nothing, though it leaves the views as they were. A non-null
 * bind sets the visibility of the icon, info and tip views on every path, so a recycled item
 * carries no visibility from its previous value.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log3.ColorParser;
import app.core.arch.report.ReportUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.io.Serializable;
import java.util.Map;

/**
 * 直播翻牌组件
 */
public class LiveFlipperItemLayout extends CommonLiveViewFlipperItemLayout implements View.OnClickListener {
    public static final int defaultValue = 0;

    public YKImageView imageView;
    public YKTextView titleView;
    public YKTextView infoView;
    public YKTextView tipView;
    public TUrlImageView iconView;
    public BasicItemValue itemValue;

    public LiveFlipperItemLayout(Context context) {
        super(context);
    }

    public LiveFlipperItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFlipperItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.live_img);
        titleView = findViewById(R.id.live_title);
        iconView = findViewById(R.id.live_icon);
        infoView = findViewById(R.id.live_info);
        tipView = findViewById(R.id.live_tip);
        // The item is its own click listener, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This reads the value stored by the last bind, which is null before the first bind or
        // after binding null.
        BasicItemValue value = itemValue;
        if (value == null) {
            return;
        }
        ActionRouter2.doAction(service, value.action);
    }

    @Override
    public void bindData(BasicItemValue itemValue, IService service, String propId) {
        this.itemValue = itemValue;
        if (itemValue == null) {
            return;
        }
        String url = itemValue.img;
        // An animated image URL takes precedence over the static one when it is present.
        if (!TextUtils.isEmpty(itemValue.gifImg)) {
            url = itemValue.gifImg;
        }
        imageView.setImageUrl(url);
        titleView.setText(itemValue.title);
        Reason reasonDTO = itemValue.reason;
        // Without a reason, the icon and info views are cleared and hidden.
        if (reasonDTO != null) {
            String iconUrl = reasonDTO.icon;
            if (!TextUtils.isEmpty(iconUrl)) {
                DebugModule.showView(iconView);
                // The parameters are appended only when the URL has no query yet, so an existing
                // query string never gets a second question mark.
                if (iconUrl.indexOf("?") == -1) {
                    iconUrl = MiscUtils.concat(iconUrl, "?noResize=1&noWebp=1");
                }
                iconView.setImageUrl(iconUrl);
            } else {
                iconView.setImageUrl(null);
                DebugModule.hideView(iconView);
            }
            TextDTO text = itemValue.reason.text;
            if (text != null) {
                DebugModule.showView(infoView);
                infoView.setText(text.title);
                // 0xff50b0f4 is passed to parseColor as the default ARGB color.
                int color = ColorParser.parseColor(text.textColor, 0xff50b0f4);
                infoView.setTextColor(color);
            } else {
                // INVISIBLE, rather than GONE, keeps the info view's space in the layout.
                infoView.setVisibility(View.INVISIBLE);
            }
        } else {
            iconView.setImageUrl(null);
            DebugModule.hideView(iconView);
            infoView.setVisibility(View.INVISIBLE);
        }
        Map<String, Serializable> extraExtend = itemValue.extraExtend;
        // The tip shows whenever the key is present. String.valueOf turns a null mapped value into
        // the text "null".
        if (extraExtend != null && extraExtend.containsKey("buttonName")) {
            DebugModule.showView(tipView);
            Serializable temp = extraExtend.get("buttonName");
            String tipText = String.valueOf(temp);
            tipView.setText(tipText);
        } else {
            DebugModule.hideView(tipView);
        }
        // Tracking failures are caught and printed, so binding still finishes and the tag is set.
        try {
            ServiceFacade.getAppAnalyticsProvider().setTrackerTagParam(this,
                    DebugModule.buildItemParamsWith(
                            DebugModule.getActionReportExtend(itemValue),
                            itemValue, null),
                    ReportUtils.getPageName(propId, "common"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The tag lets code that holds only the view reach the bound value.
        setTag(itemValue);
    }

}
