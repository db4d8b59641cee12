package com.youku.newdetail.cms.card.newfunction;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import ad.banner.controller.BannerAdManager;
import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.detail.funcad.NFADBannerCallback;

/**
 * A banner ad cell of the function area (item type 10042): binding asks the banner ad manager
 * for the page's show and video an ad of the item's "adType" (the manager's default banner type
 * without one); NFADBannerCallback puts the ad view into adContainer and reports clicks with
 * reportInfo (the item's action report). Closing the ad goes to the click listener.
 */
public class NFADBannerHolder extends NFBaseHolder {
    /** The banner ad manager's starting type, used when the item names none. */
    public static final int DEFAULT_AD_TYPE = 1030;

    public ItemClickListener itemClickListener;
    public final FrameLayout adContainer;
    public ReportBean reportInfo;
    public BannerAdManager adManager;

    public NFADBannerHolder(View itemView, boolean merged) {
        super(itemView, merged);
        adContainer = (FrameLayout) itemView.findViewById(R.id.nf_ad_container);
    }

    /** Keeps the item and asks for its ad; a payload bind (partial update) keeps the ad shown. */
    public void bindItem(ComponentItem item, boolean payload) {
        itemView.setTag(item);
        JSONObject data = item == null || item.getProperty() == null ? null : item.getProperty().getData();
        ActionBean action = data == null ? null : ActionBean.parserActionBean(data.getJSONObject("action"));
        reportInfo = action == null ? null : action.getReport();
        if (payload || item == null) {
            return;
        }
        Bundle bundle = item.getPageContext() == null ? null : item.getPageContext().getBundle();
        String showId = bundle == null ? null : bundle.getString("showId");
        String videoId = bundle == null ? null : bundle.getString("videoId");
        int adType = data != null && data.containsKey("adType") ? data.getIntValue("adType") : DEFAULT_AD_TYPE;
        if (adManager == null) {
            adManager = new BannerAdManager(itemView.getContext());
        }
        adManager.getAd2(showId, videoId, adType, new NFADBannerCallback(this));
    }
}
