/*
 * Removes invalid video ads from a response's ad list, working on the list in place. An ad is
 * checked only when its subtype is 11, 12, 13 or 14, and it is dropped when its video is missing,
 * has an empty URL, or has zero width or height. Each dropped ad gets a FilterAd entry with code
 * 30071 in the bean's results, a filtering log line, an error track and an event report.
 * filterData is the entry point, dispatchFilter skips null or empty lists, and filterList does the
 * removal.
 */
package com.hihonor.adsdk.base.filter;

import android.text.TextUtils;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.EventAdImpl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.filter.AdFilteringLog;
import com.hihonor.adsdk.base.callback.filter.FilterAd;
import com.hihonor.adsdk.base.callback.filter.ResFilterBean;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.track.tracker.ErrorTracker;

import java.util.Iterator;

public class VideoAdFilterHandler  extends AdFilterHandler{
    private static final String TAG = "AdTypeVideoFilterHandler";

    /**
     * A null or empty source list only logs a warning and leaves the bean unchanged.
     */
    private void dispatchFilter(ResFilterBean resFilterBean) {
        if (resFilterBean.getListSourceData() == null || resFilterBean.getListSourceData().size() == 0) {
            HiAdsLog.warn(TAG, "AdTypeVideoFilterHandler but Ad info list is empty");
        } else {
            filterList(resFilterBean);
        }
    }

    /**
     * Uses an explicit iterator so rejected ads can be removed while looping, and every kept ad
     * stays in its original order.
     */
    private void filterList(ResFilterBean resFilterBean) {
        Iterator<BaseAdInfo> iterator = resFilterBean.getListSourceData().iterator();
        HiAdsLog.info(TAG, "AdTypeVideoFilterHandler, filter sta.");
        BaseAdInfo baseAdinfo;
        while (iterator.hasNext()) {
            baseAdinfo = iterator.next();
            int adType = baseAdinfo.getSubType();
            // Ads with any other subtype are kept without checking their video.
            if(13 != adType && 11 != adType
                    && 12 != adType && 14 != adType){
                continue;
            }

            // 视频类广告需要判断视频的url及宽高是否有效
            Video video = baseAdinfo.getVideo();

            // All four checks must pass to keep the ad; for example, a video with a URL but height
            // 0 is removed.
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl()) && video.getVideoWidth() != 0 && video.getVideoHeight() != 0) {
                continue;
            }
            // The rejection is recorded in the results before the ad leaves the source list, so
            // callers can see which ads were dropped and with which code.
            resFilterBean.addListResultsData(new FilterAd(30071, baseAdinfo.getAdId(), baseAdinfo.getAppPackage(), baseAdinfo.getPromotionPurpose()));

            AdFilteringLog.info("ADFilterTagHN", "AD video is null. ", "AdId:" + baseAdinfo.getAdId(), "AdRequestId:" + baseAdinfo.getAdRequestId(), "PromotionPurpose:" + baseAdinfo.getPromotionPurpose(), "ErrCode:30071", "PackName:" + baseAdinfo.getAppPackage());

            // Removing through the iterator keeps the loop valid, whereas removing from the list
            // directly here would break iteration.
            iterator.remove();
            EventAdImpl eventAdImpl = new EventAdImpl(baseAdinfo);
            // The same wrapper feeds both the error tracker, which uses its common track URLs, and
            // the event report below, both under code 30071.
            new ErrorTracker(30071, "AD video is invalid").track(eventAdImpl,
                    eventAdImpl.getTrackUrl().getCommons());

            AdEventParams eventParams = ReportRequestFactory.ofBaseAd(eventAdImpl);

            // One report task is started for each rejected ad, inside the loop.
            new AdReportTask(30071, "",
                    eventAdImpl.getAdUnitId(),
                    eventParams).execute();

        }

        HiAdsLog.info(TAG, "AdTypeVideoFilterHandler, filter end.");

    }

    /**
     * Works on the bean that is passed in, so its source list and its results both change in
     * place.
     */
    @Override
    public void filterData(ResFilterBean resFilterBean) {
        HiAdsLog.info(TAG, "AdTypeVideoFilterHandler, filterData sta.");
        dispatchFilter(resFilterBean);
    }

}
