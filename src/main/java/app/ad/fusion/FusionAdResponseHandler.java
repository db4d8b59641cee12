/*
 * Handles the result of one fusion ad request and writes what it decides into the FusionAdDao it
 * was built with. On a response with ad items, it takes the location entry at the presenter's
 * current point index. It then runs the ad through a series of checks: a missing item, an excluded
 * device model, a low device score and an image-only creative. Any check that fails is reported
 * once through the presenter's AdEventReporter. An ad that passes every check gets its video URLs
 * chosen and its download started. Afterwards the handler reports the bid result and computes the
 * start and end of the display window. Empty responses and failures only send a bid report.
 */
package app.ad.fusion;

import app.common.helpers.MiscUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.detail.switches.DetailIntentParser;
import ad.util.AdUtil;
import app.main.ad.plugin.base.AdContext;
import app.media.core.player.host.PlayerHost;
import ad.request.ExposeCallback;
import app.ad.util3.OneAdLog;
import app.ad.util3.OneAdUtils;
import device.DeviceUtil;
import player.ad.AdPluginBase;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.CreativeInfo;
import com.youku.oneadsdk.model.point.FloatAdLocInfo;
import com.youku.player.goplay.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Callback for a single ad request. The FusionAdDao is both read (context, current point index,
 * request start time, reporter, view) and written (chosen ad, item, URLs, URL index, retry count,
 * display window), so every result lands directly in its fields.
 */
public class FusionAdResponseHandler implements ExposeCallback {

    public final FusionAdDao presenter;
    /**
     * Candidate start time for the ad, in the same units as the location's time list. It is used
     * only when it is not earlier than the first listed time.
     */
    public final int adIndex;

    public FusionAdResponseHandler(FusionAdDao presenter, int adIndex) {
        this.presenter = presenter;
        this.adIndex = adIndex;
    }

    @Override
    public void deliver(Object response, Object response2, String response3) {
        // The first argument is cast without a check, so callers must pass an AdvInfo. The other
        // two arguments are not used here.
        AdvInfo adInfo = (AdvInfo) response;
        if (AdUtils.hasAdItems(adInfo)) {
            List locInfos = presenter.adContext.pointInfo.locInfoList;
            if (locInfos != null) {
                int locIndex = presenter.currentPointIndex;
                // When the location list is null, the index is out of range or the entry is null,
                // the response is dropped: there is no bid report and no display window.
                if (locIndex >= 0 && locIndex < locInfos.size()) {
                    FloatAdLocInfo locInfo = (FloatAdLocInfo) locInfos.get(presenter.currentPointIndex);
                    if (locInfo != null) {
                        // A zero or negative duration becomes 10, so the window computed below
                        // ends 10 units after startTime.
                        if (locInfo.getDuration() <= 0) {
                            locInfo.setDuration(10);
                        }
                        // The view is hidden before any check runs, so it stays hidden whether or
                        // not a download starts.
                        presenter.adView.setVisible(false);
                        presenter.advInfo = adInfo;
                        // The found item is stored on the presenter even when it is null. A null
                        // item skips every later check, is reported as an invalid item and sends
                        // no ie, styleType or other item fields in the bid report below.
                        if ((presenter.advItem = OneAdUtils.findAdvItem(presenter.adContext.context, adInfo)) == null) {
                            presenter.eventReporter.reportInvalidItem(presenter.advInfo);
                        } else {
                            String model = Build.MODEL;
                            boolean excluded;
                            try {
                                // The config is a comma-separated list of model names compared by
                                // exact string equality with Build.MODEL. For example, "A,B"
                                // excludes model "B", but not "b" and not " B" with a leading
                                // space.
                                List list = Arrays.asList(AdUtil.getConfig("exclude_device_list", "").split(","));
                                if (OneAdLog.enabled) {
                                    OneAdLog.logDebug("VelroRaConfigCenter", "Exclude Device list = " + list);
                                }
                                excluded = list.contains(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                excluded = false;
                            }
                            if (excluded) {
                                AdEventReporter reporter = presenter.eventReporter;
                                AdvInfo info = presenter.advInfo;
                                // Like every rejection below, this goes through shouldReport with
                                // the shared prefix. It is dropped if this request already
                                // produced any event from the reporter.
                                if (reporter.shouldReport("mut_video_play_lose_", info)) {
                                    reporter.sendEvent(info, "excludeDevice", null);
                                }
                            } else {
                                boolean deviceScoreEnough;
                                try {
                                    // A value of "0" turns the check off, and Integer.parseInt
                                    // runs only for other values. For example, minScore "60" with
                                    // a device score of 55 rejects the ad, while a score of 60
                                    // passes.
                                    String minScore = OrangeConfigImpl.a.getConfig("novel_ad_config", "enable_device_score", "0");
                                    int deviceScore = ToastUtil2.getDeviceScore();
                                    if (OneAdLog.enabled) {
                                        OneAdLog.logDebug("VelroRaConfigCenter",
                                                "Exclude Device minDeviceScore = " + minScore + ", deviceScore " + deviceScore);
                                    }
                                    // 配置为 "0" 时不限制设备评分
                                    deviceScoreEnough = "0".equalsIgnoreCase(minScore) || deviceScore >= Integer.parseInt(minScore);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    deviceScoreEnough = true;
                                }
                                if (!deviceScoreEnough) {
                                    AdEventReporter reporter = presenter.eventReporter;
                                    AdvInfo info = presenter.advInfo;
                                    if (reporter.shouldReport("mut_video_play_lose_", info)) {
                                        reporter.sendEvent(info, "lowDeviceScore", null);
                                    }
                                } else {
                                    CreativeInfo creative = presenter.advItem.getCreative();
                                    // Only items that have a creative and whose resType is not
                                    // "img" go on to download. All others are reported as
                                    // "imageTypeAd".
                                    if (creative != null && !"img".equals(presenter.advItem.getResType())) {
                                        AdvItem item = presenter.advItem;
                                        if (item != null && item.getCreative() != null) {
                                            int detailAdType = item.getDetailAdType();
                                            // Comma-separated list of style types allowed to
                                            // switch to the high frame rate assets.
                                            String styleTypeConfig = AdUtil.getConfig("fusionAdFitFrameStyleTypeList", "");
                                            int[] styleTypes;
                                            if (!TextUtils.isEmpty(styleTypeConfig)) {
                                                String[] parts = styleTypeConfig.split(",");
                                                styleTypes = new int[parts.length];
                                                for (int i = 0; i < parts.length; i++) {
                                                    // Blank or non-numeric entries keep the array's
                                                    // default of 0, so they match detailAdType 0 and
                                                    // 1000 in the loop below.
                                                    if (!TextUtils.isEmpty(parts[i]) && TextUtils.isDigitsOnly(parts[i])) {
                                                        styleTypes[i] = Integer.parseInt(parts[i]);
                                                    }
                                                }
                                            } else {
                                                // With the config unset or empty, only style 12
                                                // qualifies.
                                                styleTypes = new int[]{12};
                                            }
                                            boolean fitFrameStyle = false;
                                            for (int styleType : styleTypes) {
                                                // Each listed type matches itself and itself plus
                                                // 1000, e.g. 12 matches detailAdType 12 and 1012.
                                                if (detailAdType == styleType || detailAdType == styleType + 1000) {
                                                    fitFrameStyle = true;
                                                    break;
                                                }
                                            }
                                            // 60帧播放时改用高帧率素材
                                            if (fitFrameStyle) {
                                                AdContext context = presenter.adContext;
                                                if (context != null) {
                                                    PlayerHost playerHost = context.playerHost;
                                                    // The switch needs the player host to report 60 fps
                                                    // and at least one non-empty zreal URL. The host is
                                                    // cast to AdPluginBase, so it must be one. All three
                                                    // quality URLs and both PTS values are then replaced
                                                    // together, including any zreal values that are
                                                    // empty.
                                                    if (playerHost != null && ((AdPluginBase) playerHost).getFps() == 60
                                                            && (!TextUtils.isEmpty(item.getCreative().getZrealHigh())
                                                            || !TextUtils.isEmpty(item.getCreative().getZrealMid())
                                                            || !TextUtils.isEmpty(item.getCreative().getZrealLow()))) {
                                                        item.setDefaultFps(60);
                                                        CreativeInfo itemCreative = item.getCreative();
                                                        itemCreative.setHigh(itemCreative.getZrealHigh());
                                                        itemCreative.setMid(itemCreative.getZrealMid());
                                                        itemCreative.setLow(itemCreative.getZrealLow());
                                                        item.setStartPTS(item.getZrealStartPTS());
                                                        item.setDurationPTS(item.getZrealDurationPTS());
                                                    }
                                                }
                                            }
                                        }
                                        // Slots 0, 1 and 2 hold the high, mid and low quality
                                        // URLs. urlIndex refers to these slots.
                                        presenter.videoUrls[0] = creative.getHigh();
                                        presenter.videoUrls[1] = creative.getMid();
                                        presenter.videoUrls[2] = creative.getLow();
                                        // A new response restarts retry counting and download
                                        // timing for this ad.
                                        presenter.retryCount = 0;
                                        presenter.downloadStartTime = System.currentTimeMillis();
                                        String[] urls = presenter.videoUrls;
                                        String downloadUrl;
                                        if (urls != null && urls.length > 0) {
                                            // The normal path scans from slot 0 for the first
                                            // non-empty URL. For example, an empty high and a set
                                            // mid pick mid with urlIndex 1. If all three slots are
                                            // empty, downloadUrl stays null and urlIndex is reset
                                            // to 0.
                                            if (!DeviceUtil.preferLowQuality()) {
                                                // 选择第一个非空的下载地址
                                                downloadUrl = null;
                                                presenter.urlIndex = 0;
                                                while (presenter.urlIndex < presenter.videoUrls.length) {
                                                    if (!TextUtils.isEmpty(presenter.videoUrls[presenter.urlIndex])) {
                                                        downloadUrl = presenter.videoUrls[presenter.urlIndex];
                                                        break;
                                                    }
                                                    presenter.urlIndex++;
                                                }
                                                if (presenter.urlIndex >= presenter.videoUrls.length) {
                                                    presenter.urlIndex = 0;
                                                }
                                            } else {
                                                // The low quality preference takes slot 2 directly,
                                                // with no fallback to higher slots. When slot 2 is
                                                // empty, urlIndex keeps whatever value it held
                                                // before.
                                                downloadUrl = presenter.videoUrls[2];
                                                if (!TextUtils.isEmpty(downloadUrl)) {
                                                    presenter.urlIndex = 2;
                                                }
                                            }
                                            if (OneAdLog.enabled) {
                                                MiscUtils.debugLog("getDownloadUrl() called", downloadUrl, "FusionAdDao");
                                            }
                                        } else {
                                            downloadUrl = null;
                                        }
                                        // The URL passed here can be null or empty when no usable
                                        // slot was found.
                                        presenter.startDownload(downloadUrl);
                                    } else {
                                        AdEventReporter reporter = presenter.eventReporter;
                                        AdvInfo info = presenter.advInfo;
                                        if (reporter.shouldReport("mut_video_play_lose_", info)) {
                                            reporter.sendEvent(info, "imageTypeAd", null);
                                        }
                                    }
                                }
                            }
                        }
                        // This bid report runs for every outcome of the checks above, including
                        // invalid, excluded and low-score ads, always with result "200". Time is
                        // the milliseconds elapsed since requestStartTime on the elapsedRealtime
                        // clock.
                        HashMap<String, String> params = new HashMap<>(16);
                        params.put("time", String.valueOf(SystemClock.elapsedRealtime() - presenter.requestStartTime));
                        params.put("adType", String.valueOf(23));
                        params.put("reqid", presenter.advInfo.getRequestId());
                        AdvItem advItem = presenter.advItem;
                        // Item fields are added only when findAdvItem returned an item. sceid also
                        // needs streaming position info.
                        if (advItem != null) {
                            params.put("ca", advItem.getCastId());
                            params.put("styleType", String.valueOf(presenter.advItem.getDetailAdType()));
                            params.put("ie", presenter.advItem.getResId());
                            params.put("rs", presenter.advItem.getResUrl());
                            params.put("rst", presenter.advItem.getResType());
                            if (presenter.advItem.getStreamingAdPositionInfo() != null) {
                                params.put("sceid", presenter.advItem.getStreamingAdPositionInfo().getSceneId());
                            }
                        }
                        AdContext adContext = presenter.adContext;
                        DetailIntentParser.reportAdEvent(adContext.context, 23, adContext.videoInfo, "oad_bid", "200", params);
                        ArrayList<Integer> timeList = locInfo.getTimeList();
                        // startTime is the later of adIndex and the first listed time. For
                        // example, adIndex 30 with a first time of 45 gives 45, and adIndex 50
                        // gives 50. The time list must hold at least one entry.
                        if (adIndex >= timeList.get(0).intValue()) {
                            presenter.startTime = adIndex;
                        } else {
                            presenter.startTime = timeList.get(0).intValue();
                        }
                        // For example, a start of 45 and a duration of 10 give an end of 55.
                        presenter.endTime = locInfo.getDuration() + presenter.startTime;
                        // 展示区间跨过打点广告时顺延结束时间
                        ArrayList<Point> points = presenter.adContext.pointList;
                        if (points != null && points.size() > 0) {
                            // Only the first point that starts strictly between startTime and
                            // endTime extends the window, by that point's duration. For example, a
                            // window of 45 to 55 and a point at 50 lasting 15 end at 70. No later
                            // point is checked after the break.
                            for (Point point : points) {
                                double start = presenter.startTime;
                                double pointStart = point.start;
                                if (start < pointStart) {
                                    int end = presenter.endTime;
                                    if (end > pointStart) {
                                        presenter.endTime = end + point.duration;
                                        break;
                                    }
                                }
                            }
                        }
                        if (OneAdLog.enabled) {
                            OneAdLog.logDebug("FusionAdDao",
                                    String.format("onResponse startTime = %d, endTime = %d", Integer.valueOf(presenter.startTime),
                                    Integer.valueOf(presenter.endTime)));
                        }
                    }
                }
            }
        } else {
            if (OneAdLog.enabled) {
                OneAdLog.logDebug("FusionAdDao", "no Ad");
            }
            // A response without ad items sends the bid with result "-1" and changes no presenter
            // state.
            HashMap<String, String> params = new HashMap<>(16);
            params.put("time", String.valueOf(SystemClock.elapsedRealtime() - presenter.requestStartTime));
            params.put("adType", String.valueOf(23));
            params.put("reqid", adInfo.getRequestId());
            DetailIntentParser.reportAdEvent(presenter.adContext.context, 23, presenter.adContext.videoInfo, "oad_bid", "-1", params);
        }
    }

    @Override
    public void onFailed(int errorCode, String response2) {
        OneAdLog.logInfo("FusionAdDao", "Failed to sendRequest, " + errorCode + " " + response2);
        // On failure the error code becomes the bid result string, and errorMgs carries the
        // message. Presenter state is not touched.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("time", String.valueOf(SystemClock.elapsedRealtime() - presenter.requestStartTime));
        params.put("adType", String.valueOf(23));
        params.put("errorCode", String.valueOf(errorCode));
        params.put("errorMgs", response2);
        DetailIntentParser.reportAdEvent(this.presenter.adContext.context, 23, this.presenter.adContext.videoInfo, "oad_bid", String.valueOf(errorCode), params);
    }
}
