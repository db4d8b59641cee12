/*
 * Builds the parameter maps for banner and video-banner tracking events and hands them to
 * UtTracker. The track methods copy bid fields through putBidInfo and the bid's extend map, merge
 * the caller's params, and end in sendUt, which adds the shared static sessionId before sending.
 * Later putAll calls overwrite earlier keys, so the merge order decides which value wins for a
 * duplicated key.
 */
package xad.banner.ut;

import android.text.TextUtils;

import app.core.ads.AdConfig;
import ad.track.UtTracker;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

public class BannerTracker {

    /**
     * Static and shared by every call. Set it before tracking, since sendUt copies whatever value
     * it holds at send time, including null.
     */
    public static String sessionId;

    public static void putBidInfo(Map<String,String> args,BidInfo bi) {
        // Any exception is printed and swallowed, so keys already put before the failure stay in
        // the map.
        try {
            args.put("ad_type", String.valueOf(bi.getType()));
            args.put("rst", bi.getCreativeType());
            // vid is added only when the video id is non-empty.
            if(!TextUtils.isEmpty(bi.getVideoId())) {
                args.put("vid", bi.getVideoId());
            }
            args.put("ie",bi.getCreativeId());
            args.put("impid",bi.getImpressionId());
            args.put("ca",bi.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClick(BidInfo bi,Map<String,String> params) {
        Map<String,String> args = new HashMap<>(16);
        args.put("sessionId",sessionId);
        // Here params go in before the bid fields, so bid fields and extend entries overwrite
        // caller keys; trackLoss and trackEvent merge the other way round. params must be non-null
        // here, since it is not checked.
        args.putAll(params);
        if(bi != null) {
            putBidInfo(args,bi);
            if(bi.getAllExtend() != null) {
                args.putAll(bi.getAllExtend());
            }
        }
        sendUt("xad_action", "2002", "click",args);
    }

    public static void trackLoss(String errorcode,BidInfo bi,Map<String,String> params) {
        Map<String,String> args = new HashMap<>(16);
        if(bi != null) {
            putBidInfo(args,bi);
            if(bi.getAllExtend() != null) {
                args.putAll(bi.getAllExtend());
            }
        }
        // Params go in last, so the caller can override bid fields and extend entries.
        if(params != null) {
            args.putAll(params);
        }
        sendUt("xad_loss","2002",errorcode,args);
    }

    public static void trackEvent(String event,String id,BidInfo bi,Map<String,String> params) {
        Map<String,String> args = new HashMap<>(16);
        if(bi != null) {
            putBidInfo(args,bi);
            if(bi.getAllExtend() != null) {
                args.putAll(bi.getAllExtend());
            }
        }
        if(params != null) {
            args.putAll(params);
        }
        sendUt(event,"2002",id,args);
    }

    public static void sendUt(String arg1,String arg2,String arg3,Map<String,String> map) {
        HashMap<String, String> args = new HashMap<>(16);
        args.put("sessionId", sessionId);
        // The map is copied after sessionId, so a sessionId key in map replaces the static value.
        args.putAll(map);
        if (AdConfig.DEBUG) {
            String msg = "VideoBannerUt :  arg1= " + arg1 + ",arg2=" + arg2 + ",arg3" + "=" + arg3 + ",args = " + args;
        }
        UtTracker.getInstance().sendTrace(arg1, arg2, arg3, args);
    }
}
