/*
 * Builds the page name and spm values for player analytics and sends click (utControlClick) and
 * exposure (utCustomEvent, id 2201) events through ServiceFacade. Most methods take the page from
 * getCurrentPageName2, which remembers the last page seen in lastPageName. They build an spm from
 * the page's A.B part, a dot and a suffix. The only shared state is lastPageName; parameter maps
 * passed in are often filled in place rather than copied.
 */
package app.player.helpers;

import android.text.TextUtils;

import com.ut.mini.UTPageHitHelper;
import com.youku.detail.constant.PageUtInfo;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.player2.Player;

public class PlayerUtHelper {

    /**
     * Last page name seen while tracking is on; it starts null and falls back to "page_playpage"
     * the first time no current page is known.
     */
    public static String lastPageName;

    public static void trackEvent(int eventId, String page, String eventName, String args1, Map<String, String> args) {
        ServiceFacade.utCustomEvent(getCurrentPageName2(), eventId, page,eventName,args1,args);
    }

    //带spm的展现点击
    public static void trackEventWithSpm(int eventId, String page, String eventName, String args1, Map<String, String> args, String spmSuffix) {
        // Adds an spm only when a suffix is given and the caller has not already set one. A
        // caller's map is changed in place, and a null map is replaced by a new one.
        if (!TextUtils.isEmpty(spmSuffix)) {
            if (args == null) {
                args = new HashMap<>();
            }
            if (!args.containsKey("spm")) {
                args.put("spm", buildSpm(spmSuffix));
            }
        }
        ServiceFacade.utCustomEvent(getCurrentPageName2(), eventId, page,eventName,args1,args);
    }

    public static String getCurrentPageName2() {
        // With tracking on, the current page wins; if it is null, the last known name is used, so
        // events between pages keep the previous page. With tracking off, the fixed default is
        // returned and lastPageName is left as it is.
        if( TrackSwitch.isEnabled() ) {
            String cur = UTPageHitHelper.getInstance().getCurrentPageName();
            if (cur == null) {
                if (lastPageName == null) {
                    lastPageName = "page_playpage";
                }
                cur = lastPageName;
            }
            lastPageName = cur;
            return cur;
        }
        return "page_playpage";
    }

    /**
     * The page name events on this page report under; same as getCurrentPageName2.
     */
    public static String getPageName() {
        return getCurrentPageName2();
    }

    public static String getPageSpmAB() {
        if( TrackSwitch.isEnabled() ) {
            // Unlike getCurrentPageName2, no fallback is applied here: the current page name is
            // passed to fromPageName as it is, even when null.
            return PageUtInfo.fromPageName(UTPageHitHelper.getInstance().getCurrentPageName()).getSpmAB();
        }
        return "a2h08.8165823";
    }

    public static String buildSpm(String spmD) {
        // For example, with a page A.B of "x.y" and spmD "fullplayer.close", the result is
        // "x.y.fullplayer.close".
        return MiscUtils.newBuilder("")
                .append(getPageSpmAB())
                .append(".")
                .append(spmD)
                .toString();
    }

    public static void trackVideoInfo(Player player, String spmSuffix, String eventName) {
        // Unlike trackVideoSpm, the suffix is sent as the spm unchanged, without the page's A.B
        // prefix; player and its play info must be non-null.
        HashMap<String, String> params = MiscUtils.mapOf("spm",spmSuffix);
        params.put("vid", player.getPlayVideoInfo().getVid());
        params.put("sid", player.getPlayVideoInfo().getShowId());
        ServiceFacade.utControlClick(getCurrentPageName2(), eventName, params);
    }

    public static void trackPlayerEvent(String spm, String eventName, String pageName, HashMap<String, String> extProperties, boolean isFullScreen) {
        // The spm is A.B, then fullplayer or smallplayer, then spm; a non-empty eventName is
        // joined on with "_" by concatThree. pageName is sent as the click's event name, while the
        // page itself is the current one.
        String preSpm = isFullScreen ? "fullplayer" : "smallplayer";
        String fullSpm = PlayerUtHelper.getPageSpmAB() + "." + preSpm + "." + spm;
        if (!TextUtils.isEmpty(eventName)) {
            fullSpm = MiscUtils.concatThree(fullSpm, "_", eventName);
        }
        if (extProperties == null) {
            extProperties = new HashMap<>();
        }
        // Overwrites any spm the caller put in extProperties; a caller's map is modified.
        extProperties.put("spm", fullSpm);
        PlayerUtHelper.trackPage(pageName, extProperties);
    }

    public static void trackPage(String eventName, Map<String, String> extProperties) {
        ServiceFacade.utControlClick(getCurrentPageName2(), eventName, extProperties);
    }

    public static void trackVideoSpm(Player player, String spmSuffix, String eventName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("spm", PlayerUtHelper.buildSpm(spmSuffix));
        params.put("vid", player.getPlayVideoInfo().getVid());
        params.put("sid", player.getPlayVideoInfo().getShowId());
        ServiceFacade.utControlClick(getCurrentPageName2(), eventName, params);
    }

    /** A click (event 2101) named eventName, reported for the given page. */
    public static void utControlClick(String eventName, HashMap<String, String> params, String pageName) {
        ServiceFacade.utControlClick(pageName, eventName, params);
    }

    /** A custom event (2201 for an exposure) with its three arguments, reported for the given page. */
    public static void utCustomEvent(int eventId, String arg1, String arg2, String arg3, HashMap<String, String> params, String pageName) {
        ServiceFacade.utCustomEvent(pageName, eventId, arg1, arg2, arg3, params);
    }

    /** A click with spm page AB + "." + spmSuffix (e.g. "fullplayer.shotsizeframe"). */
    public static void trackClick(String eventName, HashMap<String, String> params, String spmSuffix) {
        trackWithSpm(eventName, params, spmSuffix);
    }

    public static void trackWithSpm(String eventName, HashMap<String, String> params, String spmSuffix) {
        if (!TextUtils.isEmpty(spmSuffix)) {
            if (params == null) {
                params = new HashMap<>();
            }
            if (!params.containsKey("spm")) {
                params.put("spm", PlayerUtHelper.buildSpm(spmSuffix));
            }
        }
        ServiceFacade.utControlClick(getCurrentPageName2(), eventName, params);
    }

    public static void trackShowContent(Player player, String spmSuffix) {
        HashMap<String, String> params = MiscUtils.mapOf("spm",spmSuffix);
        // vid and sid are added only when there is a player with video info; the spm is the suffix
        // as passed.
        if (player != null && player.getVideoInfo() != null) {
            params.put("vid", player.getPlayVideoInfo().getVid());
            params.put("sid", player.getPlayVideoInfo().getShowId());
        }
        ServiceFacade.utCustomEvent(getCurrentPageName2(),
                                    2201,
                                    "ShowContent", "", "",
                                    params);
    }

    public static void trackShowContentOn(Player player, String page, String spmSuffix) {
        // Same as trackShowContent, but reported on the given page rather than the current one.
        HashMap<String, String> params = MiscUtils.mapOf("spm",spmSuffix);
        if (player != null && player.getVideoInfo() != null) {
            params.put("vid", player.getPlayVideoInfo().getVid());
            params.put("sid", player.getPlayVideoInfo().getShowId());
        }
        ServiceFacade.utCustomEvent(page,
                2201,
                "ShowContent", "", "",
                params);
    }

    public static void trackPlayerPageEvent(String spm, String eventName, String pageName, HashMap<String, String> extProperties, boolean isFullScreen) {
        String preSpm = isFullScreen ? "fullplayer" : "smallplayer";
        String fullSpm = PlayerUtHelper.getPageSpmAB() + "." + preSpm + "." + spm;
        if (!TextUtils.isEmpty(eventName)) {
            fullSpm = MiscUtils.concatThree(fullSpm, "_", eventName);
        }
        // pageName goes out as the exposure's event name; the page reported is the current one.
        trackShowContentParams(fullSpm, pageName, extProperties, null, null);
    }

    /** Same as the HashMap form; the properties are copied. */
    public static void trackShowContentParams(String spm, String eventName, java.util.Map<String, String> extProperties,
                                              String scm, String track_info) {
        // The conditional has static type HashMap, so this calls the HashMap overload below rather
        // than itself, even for a null map.
        trackShowContentParams(spm, eventName, extProperties == null ? null : new HashMap<>(extProperties), scm, track_info);
    }

    public static void trackShowContentParams(String spm,String eventName, HashMap<String, String> extProperties,
                                         String scm, String track_info) {
        // An empty spm, scm or track_info leaves any value already in the map untouched; a
        // non-empty one overwrites it.
        if (extProperties == null) {
            extProperties = new HashMap<>();
        }
        if (!TextUtils.isEmpty(spm)) {
            extProperties.put("spm", spm);
        }
        if (!TextUtils.isEmpty(scm)) {
            extProperties.put("scm", scm);
        }
        if (!TextUtils.isEmpty(track_info)) {
            extProperties.put("track_info", track_info);
        }
        ServiceFacade.utCustomEvent(getCurrentPageName2(),
                2201,
                eventName, "", "",
                extProperties);
    }


    /** An exposure ("ShowContent", 2201) of the spm on the named page; empty scm or track_info are left out. */
    public static void trackExposure(String spm, String pageName, HashMap<String, String> extProperties,
                                     String scm, String trackInfo) {
        // A caller's map is filled in place; only a null map gets a fresh one.
        HashMap<String, String> params = extProperties == null ? new HashMap<String, String>() : extProperties;
        if (!TextUtils.isEmpty(spm)) {
            params.put("spm", spm);
        }
        if (!TextUtils.isEmpty(scm)) {
            params.put("scm", scm);
        }
        if (!TextUtils.isEmpty(trackInfo)) {
            params.put("track_info", trackInfo);
        }
        ServiceFacade.utCustomEvent(pageName, 2201, "ShowContent", "", "", params);
    }

    public static void trackShowContentSpm(Player player, String spmSuffix) {
        // The suffix gets the A.B prefix here and is then passed to trackShowContent as the full
        // spm.
        PlayerUtHelper.trackShowContent(player, PlayerUtHelper.buildSpm(spmSuffix));
    }

    public static void trackShowContentSpmAlt(String spmSuffix, String eventName, HashMap<String, String> extProperties) {
        // eventName is used as the exposure's event name; the map, if given, gets the built spm in
        // place.
        PlayerUtHelper.trackShowContentParams(PlayerUtHelper.buildSpm(spmSuffix), eventName, extProperties, null, null);
    }

    /** The page's spm A.B part; same as getPageSpmAB. */
    public static String getSpmAB() {
        return getPageSpmAB();
    }
}
