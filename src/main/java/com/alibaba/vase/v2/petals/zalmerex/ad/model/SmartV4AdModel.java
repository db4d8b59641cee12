/*
 * Builds the ad model for a feed card from a component item and rewrites its report spm fields for
 * one bid impression id. parseModel stores the item, converts it to a FeedItemValue via
 * AdStatsReporter and prepares that value. When the bid impid is "1000149", it replaces the ad1002
 * or ad1003 segment, chosen by isPicAd, with ad1005 in both spmC and spm. Finally it removes
 * nobelParams from the page bundle unless the bundle sets enableClearNobelParams to false.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import app.abtest.ad.model.feed.helper.AdStatsReporter;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SmartV4AdPreRender;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

/**
 * 智能推荐广告模型
 */
public class SmartV4AdModel extends AbsModelOpt<ComponentItem, SmartV4AdPreRender> {
    public FeedItemValue itemValue;
    public ComponentItem iItem;

    /**
     * Null until parseModel has stored a value that carries a bid.
     */
    public BidDTO getBidDTO() {
        if (itemValue != null) {
            return itemValue.bid;
        }
        return null;
    }

    public boolean isLiveImgGif() {
        return getPreRender() != null
                && getPreRender().mRTYKPreRenderImage != null
                && !TextUtils.isEmpty(getPreRender().mRTYKPreRenderImage.imageUrl)
                && ImageLoader.isGifUrl(getPreRender().mRTYKPreRenderImage.imageUrl)
                && !SwitchUtil.isDisabled();
    }

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        if (item == null) {
            return;
        }
        iItem = item;
        // Conversion and preparation run before the spm rewrite, which reads the report extend
        // taken from this value.
        itemValue = AdStatsReporter.toItemValue(item);
        DebugConfig.init();
        AdStatsReporter.prepareItemValue(itemValue);
        // 设置上报 spmc
        ReportExtend reportExtend = DebugModule.getItemReportExtend(itemValue);
        if (reportExtend != null) {
            if(isRepeatBuy()){
               String spmC = "";
               if(isRepeatBuy()) {
                   spmC = "ad1005";
               }
               if (!TextUtils.isEmpty(spmC)) {
                   // Picture ads have ad1002 replaced and others ad1003; for example spmC "ad1002"
                   // on a picture ad with impid "1000149" becomes "ad1005". spm uses the same
                   // choice written the other way round.
                   if (reportExtend.spmC != null) {
                       reportExtend.spmC = reportExtend.spmC.replace(isPicAd() ? "ad1002" : "ad1003", spmC);
                   }
                   if (reportExtend.spm != null) {
                       reportExtend.spm = reportExtend.spm.replace(!isPicAd() ? "ad1003" : "ad1002", spmC);
                   }
               }
            }
       }
        // 清除页面 bundle 中带过来的 nobelParams
        if (hasBundle(item) && item.getPageContext().getBundle().getBoolean("enableClearNobelParams", true)) {
            iItem.getPageContext().getBundle().remove("nobelParams");
        }
    }

    private boolean hasBundle(ComponentItem item) {
        return item != null
                && item.getPageContext() != null
                && item.getPageContext().getBundle() != null;
    }

    /**
     * Comparing from the constant side means a null impid gives false.
     */
    private boolean isRepeatBuy(){
        return itemValue != null && itemValue.bid != null && "1000149".equals(itemValue.bid.impid);
    }

    public boolean isPicAd(){
        // 没有 native 信息时按图片广告处理
        int nativeTemplateId = 1;
        if (itemValue != null && itemValue.bid != null && itemValue.bid.mNative != null) {
            nativeTemplateId = itemValue.bid.mNative.native_template_id;
        }

        // Only template ids 1 and 4 count as picture ads; any other id, such as 2, makes the spm
        // rewrite target ad1003.
        return nativeTemplateId == 1 || nativeTemplateId == 4;
    }
}
