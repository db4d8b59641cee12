/*
 * Holds one episode entry of a series and, through static methods, builds the list of episodes
 * offered for projection. getSeriesInfoList asks the player's event bus for the series-list
 * response and keeps only entries whose extraInfo item_type passes a remotely configured
 * whitelist. It caches each non-empty result per playing video id in the shared showSeriesInfo
 * map, and later calls for that id return the cached list before any request or filtering.
 * getComponentId reads another field of the same response.
 */
package com.youku.android.dlna_plugin.data;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.youku.dlna.proj.DlnaUtils;
import app.util2.Logger2;
import app.dlna.biz.data.store.config.SwitchConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.tao.log.TLog;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DlnaSeriesInfo implements Serializable {
    public static final String TAG = "DlnaSeriesInfo";
    public String scm;
    public String title;
    public String videoId;
    public String markText;
    public int markBgColor;
    public int markBgId;
    public Map<String, Object> markData;
    public String subtitle;
    public String subtitleType;
    public String summary;// 描述内容
    public String summaryType;
    public String imgUrl; // 图片地址
    public String stage;// 期号文案
    public String playTextColor;// 剧集播放时的标题颜色

    public String actionType;
    public Map<String, Object> extraInfo;

    public boolean isFvvVideo;

    public boolean isPoliticsSensitive;
    public String langCode;

    /**
     * Cache keyed by video id and shared by all callers and threads. Entries are written only when
     * both the vid and the list are non-empty.
     */
    public static ConcurrentHashMap<String, ArrayList<DlnaSeriesInfo>> showSeriesInfo = new ConcurrentHashMap<>();

    /**
     * A null response body gives null, which callers treat as no data. A body that is not a
     * HashMap throws ClassCastException.
     */
    private static HashMap<String, Object> getSeriesInfo(PlayerContext playerContext) {
        return (HashMap<String, Object>) MiscUtils.requestEvent("kubus://player/response/series_list_info", playerContext.getEventBus()).body;
    }

    public static long getComponentId(PlayerContext playerContext) {
        long componentId = 0;
        HashMap<String, Object> map = getSeriesInfo(playerContext);
        if (map != null) {
            Object item = map.get("componentId");
            if (item != null) {
                // Throws ClassCastException if the value is boxed as anything other than Long,
                // such as Integer. A missing map or a missing key leaves the result at 0.
                componentId = (Long) item;
            }
        }
        return componentId;
    }

    public static ArrayList<DlnaSeriesInfo> getSeriesInfoList(PlayerContext playerContext) {
        ArrayList<DlnaSeriesInfo> seriesInfos = new ArrayList<>();
        ArrayList<DlnaSeriesInfo> reSeriesInfos = new ArrayList<>();
        ArrayList<Integer> seriesWhiteList = new ArrayList<>();
        String str = SwitchConfig.getInstance().getString("series_white", "");
        TLog.loge("DLNA", "DlnaSwitch", "getSeriesWhiteList:" + str);
        // The config value is read as a JSON array of integers; for example, "[10013,5]" gives a
        // whitelist of 10013 and 5. An element that is not an Integer throws ClassCastException.
        if (!android.text.TextUtils.isEmpty(str)) {
            JSONArray array = JSON.parseArray(str);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    seriesWhiteList.add(((Integer) array.get(i)).intValue());
                }
            }
        }
        String vid = "";
        OPVideoInfo item = DlnaUtils.getPlayVideoInfo(playerContext);
        if (item != null) {
            vid = item.vid;
        }
        // A cached non-empty list for this vid is returned as is, so whitelist changes made after
        // caching do not affect that video.
        if (!android.text.TextUtils.isEmpty(vid)) {
            ArrayList<DlnaSeriesInfo> savedSeriesInfo = showSeriesInfo.get(vid);
            if (savedSeriesInfo != null && !savedSeriesInfo.isEmpty()) {
                return savedSeriesInfo;
            }
        }
        HashMap<String, Object> map = getSeriesInfo(playerContext);
        if (map != null && map.get("seriesList") != null) {
            seriesInfos = (ArrayList<DlnaSeriesInfo>) map.get("seriesList");
        }
        // An entry is kept only if it is non-null and has an Integer item_type. Others, including
        // entries without extraInfo, are dropped.
        if (seriesInfos != null && seriesInfos.size() > 0) {
            Iterator<DlnaSeriesInfo> it = seriesInfos.iterator();
            while (it.hasNext()) {
                DlnaSeriesInfo info = it.next();
                if (info != null && info.extraInfo != null && info.extraInfo.containsKey("item_type")
                        && info.extraInfo.get("item_type") instanceof Integer) {
                    int itemType = (Integer) info.extraInfo.get("item_type");
                    Logger2.log(TAG, "itemType:" + itemType);
                    if (seriesWhiteList.size() > 0) {
                        //有接口下发白名单
                        Iterator<Integer> i = seriesWhiteList.iterator();
                        while (i.hasNext()) {
                            int whiteItem = i.next();
                            if (itemType == whiteItem) {
                                reSeriesInfos.add(info);//只投白名单里的
                            }
                        }
                    } else {
                        // Without a whitelist, only item_type 10013 passes.
                        if (itemType == 10013) {
                            reSeriesInfos.add(info);
                        }
                    }
                }
            }
        }
        // 记录该剧集信息
        if (!android.text.TextUtils.isEmpty(vid) && reSeriesInfos.size() > 0) {
            // Empty results are not cached, so a video with no matching entries is requested and
            // filtered again on every call.
            showSeriesInfo.put(vid, reSeriesInfos);
        }
        // The result is never null: it is either the cached list or a new list that is empty when
        // nothing matches.
        return reSeriesInfos;
    }
}
