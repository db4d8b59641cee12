/*
 * Models a smart-recommendation ad card. parseAdData, called from parseModel, stores the component
 * item, converts it to a FeedItemValue through AdStatsReporter and prepares it. It then rewrites
 * the report spm for one impression id and clears nobelParams from the page bundle. The getters
 * read that stored value or the pre-render object kept by the base class, and return null, an
 * empty string or a default when these are missing. Subclasses can override parseAdData to change
 * how the value is obtained, while parseModel still runs the base parse first.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.model;

import android.text.TextUtils;

import app.core.prerender.image.ImageComponent;
import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import app.abtest.ad.model.feed.helper.AdStatsReporter;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SyraRenAdPreRender;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModelOpt;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能推荐大卡广告模型
 */
public class SyraRenAdModel extends AbsModelOpt<ComponentItem, SyraRenAdPreRender> {
    public FeedItemValue itemValue;
    public ComponentItem iItem;

    public BidDTO getBidDTO() {
        if (itemValue != null) {
            return itemValue.bid;
        }
        return null;
    }

    public Mark getMark() {
        if (itemValue != null) {
            return itemValue.mark;
        }
        return null;
    }

    public String getRBText() {
        return itemValue != null ? itemValue.summary : null;
    }

    /**
     * Gives 1001 when summaryType equals SCORE ignoring case, otherwise 1000, including when no
     * value has been parsed.
     */
    public int getRBTextType() {
        return itemValue != null && !TextUtils.isEmpty(itemValue.summaryType) && itemValue.summaryType.equalsIgnoreCase("SCORE") ?
                1001 : 1000;
    }

    /**
     * Walks action then report and returns an empty string if either is null; a present report can
     * still return a null pageName.
     */
    public String getPageName() {
        String pageName = "";
        if (itemValue != null) {
            Action action = itemValue.action;
            if (action != null) {
                ReportExtend report = action.report;
                if (report != null) {
                    pageName = report.pageName;
                }
            }
        }
        return pageName;
    }


    public ComponentItem getIItem() {
        return iItem;
    }

    /**
     * Requires getPreRender() to be non-null, since it is dereferenced without a check.
     */
    public ImageComponent getLiveYKPreRenderImage() {
        return getPreRender().mRTYKPreRenderImage;
    }

    public boolean isMainImgGif() {
        return getPreRender() != null && getPreRender().isMainImgGif();
    }

    public boolean isLiveImgGif() {
        return getPreRender() != null
                && getPreRender().mRTYKPreRenderImage != null
                && !TextUtils.isEmpty(getPreRender().mRTYKPreRenderImage.imageUrl)
                && ImageLoader.isGifUrl(getPreRender().mRTYKPreRenderImage.imageUrl)
                && !SwitchUtil.isDisabled();
    }

    public FeedItemValue getItemValue() {
        return itemValue;
    }

    /**
     * Returns the pre-render's args map itself, or null when there is no pre-render.
     */
    public Map<String, String> getTrackerArgs() {
        return getPreRender() != null ? getPreRender().args : null;
    }

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        // Delegating here lets subclasses replace the data parsing while the base parse above
        // still runs first.
        parseAdData(item);
    }

    public void parseAdData(ComponentItem item) {
        if (null == item) {
            return;
        }
        iItem = item;
        itemValue = AdStatsReporter.toItemValue(item);
        DebugConfig.init();
        // Conversion and preparation come before replaceSpmc, which reads the report extend of
        // this value.
        AdStatsReporter.prepareItemValue(itemValue);
        replaceSpmc();
        // 清除页面 bundle 中带过来的 nobelParams
        if (hasBundle(item) && item.getPageContext().getBundle().getBoolean("enableClearNobelParams", true)) {
            clearNobelParams();
        }
    }

    /**
     * Acts only when needReplaceSpmc holds and getSpmc gives non-empty text. Both of these check
     * for impid "1000149", so that impid turns ad1002 into ad1005 for picture ads and ad1003 into
     * ad1005 otherwise, in spmC and spm alike.
     */
    private void replaceSpmc() {
        ReportExtend reportExtend = DebugModule.getItemReportExtend(itemValue);
        if (reportExtend != null && needReplaceSpmc()) {
            String spmC = getSpmc();
            if (!TextUtils.isEmpty(spmC)) {
                if (reportExtend.spmC != null) {
                    reportExtend.spmC = reportExtend.spmC.replace(isPicAd() ? "ad1002" : "ad1003", spmC);
                }
                if (reportExtend.spm != null) {
                    reportExtend.spm = reportExtend.spm.replace(!isPicAd() ? "ad1003" : "ad1002", spmC);
                }
            }
        }
    }

    /**
     * Returns ad1005 for impid "1000149" and null otherwise, which replaceSpmc treats as nothing
     * to replace.
     */
    private String getSpmc() {
        if (itemValue != null && itemValue.bid != null) {
            if ("1000149".equals(itemValue.bid.impid)) {
                return "ad1005";
            }
        }
        return null;
    }

    private boolean needReplaceSpmc() {
        if (itemValue != null && itemValue.bid != null) {
            // 需要动态替换spmc
            return "1000149".equals(itemValue.bid.impid);
        }
        return false;
    }

    private boolean hasBundle(ComponentItem item) {
        return item != null
                && item.getPageContext() != null
                && item.getPageContext().getBundle() != null;
    }

    /**
     * Relies on iItem having been set and on hasBundle having passed for it, as parseAdData
     * ensures.
     */
    private void clearNobelParams() {
        iItem.getPageContext().getBundle().remove("nobelParams");
    }

    /**
     * Creates and stores an empty map on the value when extend is null, so writes through the
     * result persist. Without a value it returns a fresh map, and writes to it are not kept.
     */
    public Map<String, String> getItemExtend() {
        if (itemValue != null) {
            if (itemValue.extend == null) {
                itemValue.extend = new HashMap<String, String>();
            }
            return itemValue.extend;
        }
        return new HashMap<String, String>();
    }

    public String getLBTextString() {
        StringBuilder sb = new StringBuilder();
        if (itemValue != null && itemValue.lbTexts != null) {
            // Non-empty titles are joined with two spaces, so A, empty, B gives "A  B"; no lbTexts
            // gives an empty string.
            for (TextDTO dto : itemValue.lbTexts) {
                if (dto != null && !TextUtils.isEmpty(dto.title)) {
                    if (sb.length() == 0) {
                        sb.append(dto.title);
                    } else {
                        sb.append("  ");
                        sb.append(dto.title);
                    }
                }
            }
        }
        return sb.toString();
    }

    public boolean isPicAd(){
        // 没有 native 信息时按图片广告处理
        int nativeTemplateId = 1;
        if (itemValue != null && itemValue.bid != null && itemValue.bid.mNative != null) {
            nativeTemplateId = itemValue.bid.mNative.native_template_id;
        }

        // Ids 1 and 4 count as picture ads; others, such as 2, make replaceSpmc target ad1003.
        return nativeTemplateId == 1 || nativeTemplateId == 4;
    }


}
