/*
 * Binds one carousel ad card. init reads an AdvItem from the item's property data and fills the
 * view's image, big title, description and sponsor label. It then sizes the container by component
 * type and applies the saved vertical scroll offset. The ad and the page activity are kept in
 * public fields, so onMessage and the view's click listener can use them later. onMessage reports
 * an exposure on a HOME_LUNBO_ITEM_SELECTED event and forwards scroll offset updates to the view.
 */
package com.alibaba.vase.v2.petals.lunbo_adv.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.context.holder.AppContextHolder;

import com.alibaba.vase.v2.petals.lunbo_adv.model.LunboAdvModel;
import com.alibaba.vase.v2.petals.lunbo_adv.view.LunboAdvView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

/**
 * 轮播卡广告
 */
public class LunboAdvPresenter extends AbsPresenter<LunboAdvModel, LunboAdvView, ComponentItem> {

    /**
     * Set in init from the property map; onMessage reads it for exposure reporting and the view's
     * click listener reads it for click handling.
     */
    public AdvItem advItem;
    /**
     * Page activity captured in init; while it is null, callers fall back to the application
     * context.
     */
    public Context context;

    public LunboAdvPresenter(String activityName, String componentName, View adapterView, IService iService, String carrier) {
        super(activityName, componentName, adapterView, iService, carrier);
    }

    @Override
    public void init(ComponentItem data) {
        // Called before anything below reads mView or mData.
        super.init(data);

        if (null != data && null != data.getPageContext()) {
            context = data.getPageContext().getActivity();
        }
        if (null != data && null != data.getProperty() && data.getProperty().getData() != null) {
            // The ad travels under the key advItem; a missing entry or another type goes to the
            // else branch, which hides the sponsor label.
            Object object = data.getProperty().getData().get("advItem");
            if (object instanceof AdvItem) {
                advItem = (AdvItem) object;
                if(!TextUtils.isEmpty(advItem.getResUrl())){
                    mView.advImage.setImageUrl(advItem.getResUrl());
                }

                //big_title
                if(!TextUtils.isEmpty(advItem.getPromotSource())){
                    mView.bigTitle.setText(advItem.getPromotSource());
                }else{
                    // Fallback label when the ad has no promotion source.
                    mView.bigTitle.setText("广告");
                }
                // The background image comes from a shared AdUtils setting, not from the ad;
                // without one a fixed solid colour is painted instead.
                if(!TextUtils.isEmpty(AdUtils.getBgImageUrl())) {
                    mView.bgImage.setImageUrl(AdUtils.getBgImageUrl());
                } else {
                    mView.bgImage.setBackgroundColor(Color.parseColor("#4BE3FA"));
                }
                if(!TextUtils.isEmpty(advItem.getTitle())) {
                    mView.advDesc.setText(advItem.getTitle());
                }
                //dspName
                mView.dspNameView.setVisibility(View.VISIBLE);
                mView.dspNameView.setText(!TextUtils.isEmpty(advItem.getDspName()) ? advItem.getDspName() : "广告");
            } else {
                //dspName
                mView.dspNameView.setVisibility(View.GONE);
            }
        }


        // Stays 0 without a component, so neither layout branch below runs.
        int componentType = 0;
        if(data != null && data.getComponent() != null) componentType = data.getComponent().getType();
        // Must be set before setScrollOffset below, which does nothing unless this flag is true.
        mView.isSpecialStyle = componentType == 14204;
        if(mView.isSpecialStyle) {
            ViewUtils.setCornerRadius(mView.adContainer,mView.layoutConfig.radius);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mView.adContainer.getLayoutParams();
            params.bottomMargin = mView.layoutConfig.padding;
            mView.adContainer.setLayoutParams(params);
        } else if (componentType == 14076) {
            // Type 14076 turns the fixed ratio off and sizes the container to a 2:1 box, e.g.
            // screen width 1080 gives height 540.
            mView.adContainer.setLayoutRatio(0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mView.adContainer.getLayoutParams();
            params.width = mView.layoutConfig.screenWidth;
            params.height = params.width / 2;
            mView.adContainer.setLayoutParams(params);
        }
        if(null != data && null != data.getPageContext() && null != data.getPageContext().getBundle()) {
            // Bundle default 1 makes the view's height formula yield layoutConfig.rightBound.
            mView.setScrollOffset(data.getPageContext().getBundle().getFloat("vertical_scroll_offset", 1f));
        }
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData),"all_tracker");
    }

    @Override
    public boolean onMessage(String eventType, Map map) {
        // Exact match here, while the scroll event below is matched ignoring case.
        if ("HOME_LUNBO_ITEM_SELECTED".equals(eventType)) {
            Log.e("LUNBO2_ADV", "坑2广告被滚到屏幕中");
            if (advItem != null) {
                // spm-cnt is attached before the exposure report, using the page activity or else
                // the application context.
                advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(this.context == null ? AppContextHolder.getContext() : this.context));
                ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
            }
        } else if("VERTICAL_SCROLL_OFFSET".equalsIgnoreCase(eventType)) {
            float offset = (Float) map.get("offset");
            mView.setScrollOffset(offset);
        }
        // Every event, handled or not, is still passed to the base class, and its result is
        // returned.
        return super.onMessage(eventType, map);
    }
}
