/*
 * Builds AdEventParams for event reporting from whichever ad-related object or ids a caller has.
 * Each method starts a fresh AdEventParams.Builder, copies the fields its source supplies and
 * calls build, so the methods share no state and can be called in any order. For null input, the
 * methods that take an object return an empty params object instead of throwing, the same result
 * as create(). The methods that take ids copy their arguments as given. Each source supplies a
 * different set of fields, so params built from different sources for the same ad need not carry
 * the same fields.
 */
package com.hihonor.adsdk.base.report.params;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.EventAdImpl;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.data.AdUnitInfo;
import com.hihonor.adsdk.base.item.ReportItem;
import com.hihonor.adsdk.base.report.event.model.AdReportInfo;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;

import java.util.Objects;

/**
 * 上报域
 *
 */
public class ReportRequestFactory {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Private, so the class is used only through its static methods.
     */
    private ReportRequestFactory() {
    }

    /**
     * 创建默认参数
     */
    public static AdEventParams create() {
        // Sets no field; the null branches of the object-taking methods build the same empty
        // object.
        return new AdEventParams.Builder().build();
    }


    /**
     * Copies the four values as passed, without null checks; ad id and the app fields stay unset.
     */
    public static AdEventParams ofIds(String adUnitId, String requestId, String adType, int dataType) {
        return new AdEventParams.Builder()
                .setAdUnitId(adUnitId)
                .setRequestId(requestId)
                .setAdType(adType)
                .setDataType(dataType)
                .build();
    }

    /**
     * Same as ofIds, plus the two extra slots passed through unchanged.
     */
    public static AdEventParams ofIdsWithExtras(
            String adUnitId, String requestId, String adType, int dataType, String extraOne, String extraTwo) {
        return new AdEventParams.Builder()
                .setAdUnitId(adUnitId)
                .setRequestId(requestId)
                .setAdType(adType)
                .setDataType(dataType)
                .setExtraOne(extraOne)
                .setExtraTwo(extraTwo)
                .build();
    }

    /**
     * Takes an ad id but no ad unit id, along with the integer package type and promotion purpose;
     * app package and version stay unset.
     */
    public static AdEventParams ofNumeric(String adType, String requestId, String adId,
                                          int pkgType, int promotionPurpose, int dataType) {
        return new AdEventParams.Builder()
                .setAdType(adType)
                .setRequestId(requestId)
                .setAdId(adId)
                .setPkgType(pkgType)
                .setPromotionPurpose(promotionPurpose)
                .setDataType(dataType)
                .build();
    }

    /**
     * A null bean yields empty params. String concatenation turns the ad type into text, e.g. 5
     * becomes "5". The request id comes from getAdRequestId, and package type and promotion
     * purpose are not set.
     */
    public static AdEventParams ofRewardBean(RewardBean rewardBean) {
        if (Objects.isNull(rewardBean)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(rewardBean.getAdType() + "")
                .setRequestId(rewardBean.getAdRequestId())
                .setAdId(rewardBean.getAdId())
                .setDataType(rewardBean.getDataType())
                .setAppPackage(rewardBean.getAppPackage())
                .setAppVersion(rewardBean.getAppVersion())
                .build();
    }

    /**
     * Copies the common ad fields, including promotion purpose, but no ad unit id.
     */
    public static AdEventParams ofInstallNotify(InstallNotifyBean reportInfo) {
        if (Objects.isNull(reportInfo)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(reportInfo.getAdType())
                .setRequestId(reportInfo.getRequestId())
                .setAdId(reportInfo.getAdId())
                .setPkgType(reportInfo.getPkgType())
                .setPromotionPurpose(reportInfo.getPromotionPurpose())
                .setDataType(reportInfo.getDataType())
                .setAppPackage(reportInfo.getAppPackage())
                .setAppVersion(reportInfo.getAppVersion())
                .build();
    }

    /**
     * Unlike the install-notify mapping, this one does not copy promotion purpose from the item.
     */
    public static AdEventParams ofReportItem(ReportItem reportInfo) {
        if (Objects.isNull(reportInfo)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(reportInfo.getAdType())
                .setRequestId(reportInfo.getRequestId())
                .setAdId(reportInfo.getAdId())
                .setPkgType(reportInfo.getPkgType())
                .setDataType(reportInfo.getDataType())
                .setAppPackage(reportInfo.getAppPackage())
                .setAppVersion(reportInfo.getAppVersion())
                .build();
    }

    /**
     * The request id comes from the caller, not from the unit info; the unit info supplies type,
     * unit id and data type. No ad id is set.
     */
    public static AdEventParams ofAdEvent(AdUnitInfo reportInfo, String requestId) {
        if (Objects.isNull(reportInfo)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(reportInfo.getAdType())
                .setAdUnitId(reportInfo.getAdUnitId())
                .setRequestId(requestId)
                .setDataType(reportInfo.getDataType())
                .build();
    }

    /**
     * Sets the same fields as ofInstallNotify and ofBaseAd.
     */
    public static AdEventParams ofEventAdImpl(EventAdImpl reportInfo) {
        if (Objects.isNull(reportInfo)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(reportInfo.getAdType())
                .setRequestId(reportInfo.getRequestId())
                .setAdId(reportInfo.getAdId())
                .setPkgType(reportInfo.getPkgType())
                .setPromotionPurpose(reportInfo.getPromotionPurpose())
                .setDataType(reportInfo.getDataType())
                .setAppPackage(reportInfo.getAppPackage())
                .setAppVersion(reportInfo.getAppVersion())
                .build();
    }

    /**
     * The only mapping that sets slot id and both extras from its source; it also sets ad unit id
     * but not data type.
     */
    public static AdEventParams ofAdReport(AdReportInfo reportInfo) {
        if (Objects.isNull(reportInfo)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(reportInfo.getAdType())
                .setRequestId(reportInfo.getRequestId())
                .setAdId(reportInfo.getAdId())
                .setAdUnitId(reportInfo.getAdUnitId())
                .setPkgType(reportInfo.getPkgType())
                .setPromotionPurpose(reportInfo.getPromotionPurpose())
                .setSlotId(reportInfo.getSlotId())
                .setExtraOne(reportInfo.getExtraOne())
                .setExtraTwo(reportInfo.getExtraTwo())
                .setAppPackage(reportInfo.getAppPackage())
                .setAppVersion(reportInfo.getAppVersion())
                .build();
    }

    /**
     * Unlike ReportParams2.toParamsFromBaseAd, this carries package type and promotion purpose but
     * no ad unit id.
     */
    public static AdEventParams ofBaseAd(BaseAd baseAd) {
        if (Objects.isNull(baseAd)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(baseAd.getAdType())
                .setRequestId(baseAd.getRequestId())
                .setAdId(baseAd.getAdId())
                .setPkgType(baseAd.getPkgType())
                .setPromotionPurpose(baseAd.getPromotionPurpose())
                .setDataType(baseAd.getDataType())
                .setAppPackage(baseAd.getAppPackage())
                .setAppVersion(baseAd.getAppVersion())
                .build();
    }

    /**
     * Like ofRewardBean, it turns the ad type into text and reads the request id through
     * getAdRequestId, but it also sets package type and promotion purpose.
     */
    public static AdEventParams ofBaseAdInfo(BaseAdInfo adInfo) {
        if (Objects.isNull(adInfo)) {
            return new AdEventParams.Builder().build();
        }
        return new AdEventParams.Builder()
                .setAdType(adInfo.getAdType() + "")
                .setRequestId(adInfo.getAdRequestId())
                .setAdId(adInfo.getAdId())
                .setPkgType(adInfo.getPkgType())
                .setPromotionPurpose(adInfo.getPromotionPurpose())
                .setDataType(adInfo.getDataType())
                .setAppPackage(adInfo.getAppPackage())
                .setAppVersion(adInfo.getAppVersion())
                .build();
    }

}
