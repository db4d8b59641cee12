package app.danmaku.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ad.track.UtTracker;
import app.danmaku.compose.DanmakuSession;

/**
 * The danmaku engine's small helpers: emptiness checks, the tracking page name and spm of a
 * session (by its video tag: long video, small video or PUGV) and short vote counts.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** The tracking page of the session's kind of video. */
    public static String getPageName(DanmakuSession session) {
        String tag = session == null ? null : session.getVideoTag();
        if ("danmakuSmallVideo".equals(tag)) {
            return "page_microplayer";
        }
        if ("danmakuPUGV".equals(tag)) {
            return "page_pugvpage";
        }
        return "page_playpage";
    }

    public static String getAppPageName(DanmakuSession session) {
        return getPageName(session);
    }

    /** spm a.b of the video kind named by the danmaku video tag (e.g. "danmakuVideo" gives a2h08.8165823). */
    public static String normalize(String videoTag) {
        String abc = buildSpmAbc(videoTag, false);
        return abc.substring(0, abc.lastIndexOf('.'));
    }

    /** spm a.b of the video kind and c of the player: full screen or in-page. */
    public static String buildSpmAbc(String videoTag, boolean fullScreen) {
        String ab;
        if ("danmakuSmallVideo".equals(videoTag)) {
            ab = "micro.microplayer";
        } else if ("danmakuPUGV".equals(videoTag)) {
            ab = "a2h17.pugvpage";
        } else {
            ab = "a2h08.8165823";
        }
        return ab + (fullScreen ? ".fullplayer" : ".smallplayer");
    }

    /** The full spm of an item of the session's player, e.g. a2h08.8165823.fullplayer.danmustyle. */
    public static String buildSpm(DanmakuSession session, String item, boolean fullScreen) {
        String tag = session == null ? null : session.getVideoTag();
        return buildSpmAbc(tag, fullScreen) + "." + item;
    }

    public static String getSpmEffectItem(DanmakuSession session, String item, boolean fullScreen) {
        return buildSpm(session, item, fullScreen);
    }

    /** The cache key of one minute of a video's danmaku: the video key and the minute, e.g. "XMTA_2". */
    public static String buildKey(String key, int minute) {
        return (key == null ? "" : key) + "_" + minute;
    }

    /** Counts from 10,000 on are shown in units of ten thousand with one decimal: 12345 → 1.2w. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "w";
    }

    public static boolean hasContent(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** Small videos are played upright. */
    public static boolean isVerticalVideo(String videoTag) {
        return "danmakuSmallVideo".equals(videoTag);
    }

    /** Whether the danmaku are laid out for a landscape player: a landscape screen showing a non-vertical video. */
    public static boolean isHorizontal(int orientation, DanmakuSession session) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                && (session == null || !isVerticalVideo(session.getVideoTag()));
    }

    /** The full spm of an item of the session's player as it is now: full screen or in-page. */
    public static String buildSpm(DanmakuSession session, String item) {
        return buildSpm(session, item, app.danmaku.compose.DanmakuUtils.fullScreen);
    }

    /** spm a.b of the session's kind of video. */
    public static String getSpmAB(DanmakuSession session) {
        String abc = buildSpmAbc(session == null ? null : session.getVideoTag(), false);
        return abc.substring(0, abc.lastIndexOf('.'));
    }

    /** The spm of an item: in-page player in portrait, full-screen player otherwise. */
    public static String getSpm(DanmakuSession session, String item, boolean portrait) {
        return buildSpm(session, item, !portrait);
    }

    public static String getLandscapeSpm(DanmakuSession session, String item) {
        return buildSpm(session, item, true);
    }

    /** The spm of an item for the screen's orientation now. */
    public static String getSpmForOrientation(Context context, DanmakuSession session, String item) {
        boolean portrait = context == null
                || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return getSpm(session, item, portrait);
    }

    /** UT's event id of custom events. */
    private static final int UT_CUSTOM_EVENT = 19999;

    /** Tracks a danmaku event by name on the session's page. */
    public static void reportKeyword(String keyword, DanmakuSession session) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("spm", getSpmAB(session));
        UtTracker.getInstance().utCustomEvent(getPageName(session), UT_CUSTOM_EVENT, keyword, "", "", args);
    }

    /** Tracks an opening of the input panel for the same style (source: same, colorguide or none). */
    public static void reportSameStyle(String source, DanmakuSession session) {
        Map<String, String> args = new HashMap<>();
        args.put("spm", getSpmAB(session));
        args.put("source", source == null ? "none" : source);
        UtTracker.getInstance().utCustomEvent(getPageName(session), UT_CUSTOM_EVENT, "danmu_same_style", "", "", args);
    }

    /** Records where the next danmaku sent on the session comes from. */
    public static void recordSource(String source, DanmakuSession session) {
        if (session != null) {
            session.sendSource = source;
        }
    }

    /**
     * Opens the danmaku input panel of the current player for the given source (recorded on the
     * session, so the danmaku sent from it is tracked under it).
     */
    public static void openDanmuInput(String source, DanmakuSession session) {
        recordSource(source, session);
        com.youku.oneplayer.PlayerContext playerContext = app.danmaku.compose.DanmakuUtils.getCurrentPlayerContext();
        if (playerContext != null && playerContext.getEventBus() != null) {
            com.youku.kubus.Event event = new com.youku.kubus.Event("danmakubus://input/open_danmaku_edit_panel");
            event.data = new android.os.Bundle();
            playerContext.getEventBus().post(event);
        }
    }

    /** Records the business type (e.g. of a senior danmaku) the next danmaku sent on the session answers. */
    public static void recordBizType(String bizType, DanmakuSession session) {
        if (session != null) {
            session.sendBizType = bizType;
        }
    }

    /**
     * Taps on the danmaku are left to the views below in the in-page (portrait) player of an
     * ordinary video; a landscape player or a vertical small video takes them.
     */
    public static boolean isTouchBlocked(int orientation, DanmakuSession session) {
        return orientation == Configuration.ORIENTATION_PORTRAIT
                && (session == null || !isVerticalVideo(session.getVideoTag()));
    }
}
