/*
 * Sends impression monitor pings for soft ads while playback sits inside their time windows.
 * onData only marks the component started; onSizeChanged then receives the position, treats each
 * ad's first two time-list values as an inclusive range and calls reportImpression once per entry
 * into that range. shownFlags clears when the position leaves the range, so re-entering reports
 * again and raises playCounts; onPause clears both maps.
 */
package app.ad.impression;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import ad.paster.PlayerAdContext;
import app.ads.AdSdkManager;
import fenmenix.detail.AdPointState;
import fenmenix.detail.BaseFenmeNix;

import com.alimm.xadsdk.base.model.AdItem;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;
import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 软广曝光上报
 *
 */
public class ImpressionReporter extends BaseFenmeNix {

    /**
     * 软广是否已经曝光上报标记，用于上报防重
     */
    public SparseBooleanArray shownFlags = new SparseBooleanArray();
    /**
     * 每一个软广已经播放的次数
     */
    public SparseIntArray playCounts = new SparseIntArray();

    /**
     * Monitor URLs sent during the current onSizeChanged pass; reset to 0 at its start and capped
     * at 20 across all ads.
     */
    public int reportCount;

    public ImpressionReporter(PlayerAdContext host, ViewGroup parent) {
        super(host, parent);
    }

    @Override
    public void onPause() {
        shownFlags.clear();
        playCounts.clear();
    }

    @Override
    public void onData(Object data) {
        if (!enabled) {
            return;
        }
        started = true;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        if (!enabled) {
            return;
        }
        if (!started) {
            return;
        }
        // midAdHandler supplies the soft ad list; a null list or any other exception in the scan
        // is printed and ends the pass.
        final AdPointState pointState = host.midAdHandler;
        if (pointState == null) {
            return;
        }
        try {
            reportCount = 0;
            List<FenmeNixLocInfo> softAds = pointState.softAds;
            for (int i = 0; i < softAds.size(); i++) {
                if (softAds.get(i).getTimeList() == null) {
                    continue;
                }
                // Ads with fewer than two times have no window and are skipped.
                if (softAds.get(i).getTimeList().size() < 2) {
                    continue;
                }
                if (softAds.get(i).getTimeList().get(0) <= w
                        && w <= softAds.get(i).getTimeList().get(1)) {
                    // While plugin 27 shows, the whole pass ends here: later ads are not checked
                    // and this ad stays unmarked, so it reports once the plugin is gone.
                    if (host.isPluginShowing(27)) {
                        //类型27的插件显示时直接返回，不上报
                        return;
                    }
                    //广告在要播出的时间范围内

                    //如果在播出时间范围，且之前没有播过，则上报
                    boolean isShow = shownFlags.get(i, false);
                    if (!isShow) {
                        shownFlags.put(i, true);
                        reportImpression(i, w);
                    }

                } else {
                    // Leaving the window rearms the ad, e.g. window 30..45 reports at 30, rearms
                    // at 46 and reports again on a return to 40.
                    boolean isShow = shownFlags.get(i, false);
                    if(isShow) {
                        shownFlags.put(i, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报曝光
     *
     * @param i 软广在软广列表中的下标
     * @param w 当前播放位置
     */
    public final void reportImpression(int i, int w) {
        if (host.midAdHandler == null) {
            return;
        }
        if (reportCount >= 20) {
            return;
        }

        // The count rises before the monitor list is checked, so an ad with no monitors still
        // advances su_times.
        playCounts.put(i, playCounts.get(i, 0) + 1);

        //上报曝光 begin
        List<MonitorInfo> monitorInfoList = host.midAdHandler.softAds.get(i).getMonitorList();
        HashMap<String, List<MonitorInfo>> trackInfo = new HashMap<>();
        trackInfo.put("imp", monitorInfoList);
        // A new BidInfo of type 932 carries the monitors, with vid, session, item id, play count
        // and position added as extends.
        BidInfo bidInfo = new BidInfo();
        AdItem adItem = new AdItem();
        adItem.setMonitorInfo(trackInfo);
        bidInfo.setAdItem(adItem);
        bidInfo.setType(932);
        bidInfo.putExtend("ad_type", String.valueOf(932));
        bidInfo.putExtend("vid", host.playerVideoInfo.vid);
        bidInfo.putExtend("session_id", host.playerVideoInfo.tag);
        bidInfo.putExtend("item_id", host.midAdHandler.softAds.get(i).getItemId());
        bidInfo.putExtend("su_times", String.valueOf(playCounts.get(i, 1)));
        bidInfo.putExtend("cur_time", String.valueOf(w));

        if (monitorInfoList == null || monitorInfoList.isEmpty()) {
            return;
        }

        List<String> reportUrls = new ArrayList<>();
        List<MonitorInfo> reportInfos = new ArrayList<>();
        // The cap is shared by the pass: if a first ad sends 15 URLs, the next ad in the same pass
        // sends only its first 5, and later ones send none.
        for (MonitorInfo info : monitorInfoList) {
            if (reportCount >= 20) {
                break;
            }
            reportCount++;
            reportUrls.add(info.getUrl());
            reportInfos.add(info);
        }
        // Replaces the full monitor list with the capped one before exposing.
        trackInfo.put("imp", reportInfos);
        adItem.setMonitorInfo(trackInfo);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "imp", false, host.hasVideoInfo());
        //上报曝光 end
    }
}
