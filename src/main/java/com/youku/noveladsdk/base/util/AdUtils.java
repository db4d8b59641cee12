/*
 * Static helpers shared by the ad code: they parse and wrap ad responses (AdvInfo objects holding
 * AdvItem lists), test ads for flags and templates, build report parameters, encode video ids,
 * pick placeholder banner images, toggle player plug-ins and debounce clicks. parseAdInfo tags
 * each parsed item with its type, its 1-based index and the response's request id under "reqid".
 * wrapSingleItem and buildAdvInfoParams read that request id back. isFastClick keeps per-type
 * click times in a static map that several threads can share.
 */
package com.youku.noveladsdk.base.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import ad.util.AdUtil;

import app.ad.util3.OneAdLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.player.goplay.Point;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdUtils {
    /**
     * Maps a click type to the SystemClock.elapsedRealtime() millisecond time of its last accepted
     * click; the concurrent map lets calls from several threads share it.
     */
    public static Map<Integer, Long> lastClickTimes = new ConcurrentHashMap();
    public static boolean initialized = false;

    /**
     * Returns copies in which each c is shifted by the sum of p over all earlier points, so c
     * becomes cumulative; e.g. (c=5, p=10), (c=3, p=20) gives c values 5 and 13. The input list is
     * left unchanged; null gives null and an empty list gives an empty list.
     */
    public static ArrayList<Point> accumulatePointTimes(ArrayList<Point> list) {
        if (list == null) {
            return null;
        }
        double t = 0.0;
        ArrayList<Point> accumulatePoints = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Point point = list.get(i);
            Point p2 = new Point();
            p2.c = (int) (((double) point.c) + t);
            p2.p = point.p;
            p2.r = point.r;
            p2.o = point.o;
            p2.n = point.n;
            p2.m = point.m;
            accumulatePoints.add(p2);
            t += (double) point.p;
        }
        return accumulatePoints;
    }

    /**
     * A null item counts as unrestricted, but an item without politics info counts as restricted,
     * as does one whose ad flag is 1.
     */
    public static boolean isPoliticsRestricted(AdvItem item) {
        if (item == null) {
            return false;
        }
        if (item.getPoliticsInfo() == null) {
            return true;
        }
        if (item.getPoliticsInfo().getAdFlag() == 1) {
            return true;
        }
        return false;
    }

    /** Whether the ad's source label (its DSP name, or a plain ad mark) shows: every ad is labelled as one. */
    public static boolean isShowAdSource(AdvItem item) {
        return item != null;
    }

    /**
     * Delegates to AdUtil only when the response has a non-empty item list; otherwise returns
     * null.
     */
    public static AdvItem getFirstValidItem(AdvInfo adv) {
        if (hasAdItems(adv)) {
            return AdUtil.getFirstAdItem(adv);
        }
        return null;
    }

    /** Background image of an ad banner: one of the placeholder backgrounds, picked at random. */
    public static String getBgImageUrl() {
        return randomPlaceholderUrl();
    }

    public static String randomPlaceholderUrl() {
        // Math.random() * 10 lies in [0, 10); modulo 4 and truncation give an index from 0 to 3,
        // matching the four entries, e.g. 9.3 gives 1.3 and so index 1.
        int index = (int) ((Math.random() * 10.0d) % 4.0d);
        return new ArrayList<String>() {
            {
                add("https://gw.alicdn.com/imgextra/i1/O1CN01cwk8Jo1RfFYtS1Ki6_!!6000000002138-2-tps-1035-519.png");
                add("https://gw.alicdn.com/imgextra/i2/O1CN01NmCpPq1yypoprFyb6_!!6000000006648-2-tps-1035-519.png");
                add("https://gw.alicdn.com/imgextra/i2/O1CN01uoUDNz1dv4dQdjt6G_!!6000000003797-2-tps-1035-519.png");
                add("https://gw.alicdn.com/imgextra/i4/O1CN01oFtqvX1hh71ejzZib_!!6000000004308-2-tps-1035-519.png");
            }
        }.get(index);
    }

    // Encodes a numeric vid as "X" + Base64(vid << 2); already encoded or empty vids are returned as is.
    public static String encodeVid(String vid) {
        if (!TextUtils.isEmpty(vid) && !vid.startsWith("X")) {
            try {
                // Shifting left by 2 multiplies by 4, so vid 25 becomes the digits "100". Those
                // digits are Base64 encoded with flag 2 (NO_WRAP), and any line breaks are
                // stripped. A non-numeric vid makes parseLong throw, and the vid is then logged
                // and returned unchanged.
                return ("X" + Base64.encodeToString(String.valueOf(Long.parseLong(vid) << 2).getBytes(), 2)).replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
            } catch (Exception exception) {
                OneAdLog.logInfo("AdUtils", "getEncodeVid: exception = " + exception);
                return vid;
            }
        } else {
            return vid;
        }
    }

    public static boolean hasAdItems(AdvInfo adv) {
        // True only for a non-null response whose item list is present and non-empty.
        return !(adv == null || adv.getAdvItemList() == null || adv.getAdvItemList().isEmpty());
    }

    public static boolean isSpecialTemplate(AdvInfo advInfo, AdvItem advItem) {
        // True only when the response type is 1020 and the item's template id is 506; any null
        // argument gives false.
        return !(advInfo == null || advInfo.getType() != 1020 || advItem == null || advItem.getTemplateId() != 506);
    }

    public static boolean isFastClick(int type) {
        long lastTime = 0;
        if (lastClickTimes.get(Integer.valueOf(type)) != null) {
            lastTime = lastClickTimes.get(Integer.valueOf(type)).longValue();
        }
        long intervalTime = SystemClock.elapsedRealtime() - lastTime;
        // A first click (no stored time) or one at least 1000 ms after the last accepted click is
        // accepted, and its time is stored. A faster click returns true without updating the
        // stored time. So after a click accepted at 5000 ms, taps at 5600 and 6100 give true and
        // then false.
        if (lastTime <= 0 || intervalTime >= 1000) {
            lastClickTimes.put(Integer.valueOf(type), Long.valueOf(SystemClock.elapsedRealtime()));
            return false;
        }
        OneAdLog.logLong("AdUtils", "isFastClick: intervalTime = " + intervalTime + ", type = " + type);
        return true;
    }

    /**
     * Returns null on empty input or on a fastjson JSONException.
     */
    public static AdvInfo parseAdInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AdvInfo info = JSON.parseObject(json, AdvInfo.class);
            if (hasAdItems(info)) {
                ArrayList<AdvItem> items = info.getAdvItemList();
                // Each item gets its 1-based position, so the first item has index 1. It also gets
                // the response's request id under "reqid". When the response type is positive,
                // that type becomes both its type and its ad type id.
                for (int i = items.size() - 1; i >= 0; i--) {
                    AdvItem item = items.get(i);
                    if (info.getType() > 0) {
                        item.setType(info.getType());
                        item.setAdTypeId(info.getType());
                    }
                    item.setIndex(i + 1);
                    item.putExtend("reqid", info.getRequestId());
                }
            }
            return info;
        } catch (JSONException e) {
            OneAdLog.logError("AdUtils", "parseAd failed.", e);
            return null;
        }
    }

    /**
     * Builds a one-item response of the given type and takes its request id from the item's
     * "reqid" extend when present; a null item is still added, so the list then holds a single
     * null.
     */
    public static AdvInfo wrapSingleItem(int reqType, AdvItem item) {
        AdvInfo info = new AdvInfo();
        info.setType(reqType);
        if (!(item == null || TextUtils.isEmpty(item.getExtend("reqid")))) {
            info.setRequestId(item.getExtend("reqid"));
        }
        ArrayList<AdvItem> items = new ArrayList<>(1);
        items.add(item);
        info.setAdvItemList(items);
        return info;
    }

    /** Reason under which controlPluginState disables a plug-in. */
    public static final int PLUGIN_STATE_REASON = 22;

    /** Enables the named plug-in when enable is true, and disables it otherwise. */
    public static void controlPluginState(com.youku.oneplayer.PluginManager pluginManager, String name, boolean enable) {
        if (pluginManager == null) {
            return;
        }
        if (enable) {
            // Enabling passes the same reason code that disabling does.
            pluginManager.enablePlugin(name, PLUGIN_STATE_REASON);
        } else {
            pluginManager.disablePlugin(name, PLUGIN_STATE_REASON);
        }
    }

    /** The report parameters of an ad response: its request id and its first item's ids. */
    public static java.util.Map<String, String> buildAdvInfoParams(AdvInfo adv) {
        // A null response yields an empty map. Otherwise "reqid" is always put, even when the
        // request id is null. The keys ie, ca and styleType are added only when getFirstValidItem
        // finds an item.
        java.util.Map<String, String> params = new java.util.HashMap<>(8);
        if (adv == null) {
            return params;
        }
        params.put("reqid", adv.getRequestId());
        AdvItem item = getFirstValidItem(adv);
        if (item != null) {
            params.put("ie", item.getResId());
            params.put("ca", item.getCastId());
            params.put("styleType", String.valueOf(item.getDetailAdType()));
        }
        return params;
    }
}
