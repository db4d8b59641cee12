package app.smallvideo.track;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;

import app.core.analytics.UtReporter;

/**
 * Tracking of the cards in the small-video feed. Exposures go out as event 2201 and clicks as
 * 2101, both with arg1 "pageName_control" and the card part and position in the args.
 */
public final class AdTrackReporter {
    private static final int EVENT_EXPOSE = 2201;
    private static final int EVENT_CLICK = 2101;

    public static String getPageName(GenericFragment fragment) {
        return fragment == null ? null : fragment.getPageName();
    }

    /** The topic ids of an item joined by ",", the "eventid" of its tracking; "" without topics. */
    public static String getEventId(List<TopicDTO> topics) {
        StringBuilder ids = new StringBuilder();
        if (topics != null) {
            for (TopicDTO topic : topics) {
                if (topic != null && !TextUtils.isEmpty(topic.id)) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(topic.id);
                }
            }
        }
        return ids.toString();
    }

    /** The micro show id of the item's show, or "". */
    public static String getMicroShow(BaseFeedDTO show) {
        return show == null || TextUtils.isEmpty(show.microShowId) ? "" : show.microShowId;
    }

    /** The show id of the item's show, or "". */
    public static String getShowId(BaseFeedDTO show) {
        return show == null || TextUtils.isEmpty(show.showId) ? "" : show.showId;
    }

    /** The vid of the item's preview, or "". */
    public static String getVideoId(FeedItemValue item) {
        return item == null || item.preview == null || TextUtils.isEmpty(item.preview.vid) ? "" : item.preview.vid;
    }

    /** A click that opens the live room; the page's source and spm url go along. */
    public static void reportOpenRoom(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl) {
        send(EVENT_CLICK, withSource(extra, sourceFrom, pvSpmUrl), fragment, item, position, part, controlPrefix + part);
    }

    /** A drag of the seek bar ended on the card; the page's source and spm url go along. */
    public static void trackSeek(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl) {
        send(EVENT_CLICK, withSource(extra, sourceFrom, pvSpmUrl), fragment, item, position, part, controlPrefix + part);
    }

    /** A click on a player control; the source, spm url and player mode (full immersion or not) go along. */
    public static void reportClick(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl, boolean fullImmersion) {
        Map<String, String> args = withSource(extra, sourceFrom, pvSpmUrl);
        args.put("fullImmersion", fullImmersion ? "1" : "0");
        send(EVENT_CLICK, args, fragment, item, position, part, controlPrefix + part);
    }

    /** An exposure of a player control, with the same values as reportClick. */
    public static void reportExpose(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl, boolean fullImmersion) {
        Map<String, String> args = withSource(extra, sourceFrom, pvSpmUrl);
        args.put("fullImmersion", fullImmersion ? "1" : "0");
        send(EVENT_EXPOSE, args, fragment, item, position, part, controlPrefix + part);
    }

    /** The reserve tag of a live that has not started was shown. */
    public static void reportReserve(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl) {
        send(EVENT_EXPOSE, withSource(extra, sourceFrom, pvSpmUrl), fragment, item, position, part, controlPrefix + part);
    }

    /** The reserve tag was tapped and a reservation asked for. */
    public static void reportReserveShow(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix) {
        send(EVENT_CLICK, extra, fragment, item, position, part, controlPrefix + part);
    }

    private static Map<String, String> withSource(Map<String, String> extra, String sourceFrom, String pvSpmUrl) {
        Map<String, String> args = extra == null ? new HashMap<String, String>() : extra;
        args.put("source_from", sourceFrom == null ? "" : sourceFrom);
        args.put("pv-spm-url", pvSpmUrl == null ? "" : pvSpmUrl);
        return args;
    }

    /** The page part ("a.b") of an spm url: "a2h08.8165823" of "a2h08.8165823.c.d"; "" without one. */
    public static String getSpmAB(String spmUrl) {
        return spmPrefix(spmUrl, 2);
    }

    /** Why a video was played: the page and module ("a.b.c") of the spm url that led to it; "" without one. */
    public static String getVvReason(String spmUrl) {
        return spmPrefix(spmUrl, 3);
    }

    private static String spmPrefix(String spmUrl, int parts) {
        if (TextUtils.isEmpty(spmUrl)) {
            return "";
        }
        String[] split = spmUrl.split("\\.");
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < split.length && i < parts; i++) {
            if (i > 0) {
                prefix.append('.');
            }
            prefix.append(split[i]);
        }
        return prefix.toString();
    }

    /** The spm ("a.b") of the page the fragment shows, from its arguments. */
    public static String getTrackSpm(GenericFragment fragment) {
        return app.platform.feed.smallvideo.track.AdTrackReporter.resolvePageSpm(fragment);
    }

    /** Marks an ad item's play report: "isAd" and the item's ad info. */
    public static void fillAdParams(FeedItemValue item, Map map) {
        if (item != null && !TextUtils.isEmpty(item.ad)) {
            map.put("isAd", "1");
            map.put("adInfo", item.ad);
        }
    }

    /** Marks the play report of an ad item (as fillAdParams). */
    public static void trackAdPlay(FeedItemValue item, Map map) {
        fillAdParams(item, map);
    }

    /** Adds the ad id of an ad item to its play report ("adId"). */
    public static void trackAdState(FeedItemValue item, Map map) {
        if (item != null && map != null && !TextUtils.isEmpty(item.ad)) {
            map.put("adId", app.main.feed.common.util.FeedUtils.getAdItem(item).getAdId());
        }
    }

    /** The source_from of a report: the page's source, "" when it has none. */
    public static String getSourceFrom(String sourceFrom) {
        return sourceFrom == null ? "" : sourceFrom;
    }

    public static String getPageKey(GenericFragment fragment) {
        return getPageName(fragment);
    }

    public static void trackExpose(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        send(EVENT_EXPOSE, extra, fragment, item, position, part, part);
    }

    public static void trackClick(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        send(EVENT_CLICK, extra, fragment, item, position, part, part);
    }

    public static void trackFollowShow(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_EXPOSE, null, fragment, item, position, part, control);
    }

    public static void trackFollowClick(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_CLICK, null, fragment, item, position, part, control);
    }

    public static void trackSpmClick(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_CLICK, null, fragment, item, position, part, control);
    }

    private static void send(int eventId, Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        // Nothing is reported without a page or an item.
        if (fragment == null || item == null) {
            return;
        }
        String pageName = fragment.getPageName();
        Map<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("position", String.valueOf(position));
        args.put("part", part);
        UtReporter.send(pageName, eventId, pageName + "_" + control, null, null, args);
    }

    /** The spm ("a.b") of the page the fragment shows, as {@link #getTrackSpm(GenericFragment)}. */
    public static String getSpmAB(GenericFragment fragment) {
        return getTrackSpm(fragment);
    }

    /** The source_from of a report, as {@link #getSourceFrom(String)}. */
    public static String normalizeSourceFrom(String sourceFrom) {
        return getSourceFrom(sourceFrom);
    }

    /**
     * The tracking params of a video card: its vid, topic ids ("eventid"), the page's source and
     * pv spm url, and the ad marks of an ad item.
     */
    public static Map<String, String> buildTrackParams(FeedItemValue item, String sourceFrom, GenericFragment fragment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", getVideoId(item));
        params.put("eventid", item == null ? "" : getEventId(item.topics));
        params.put("source_from", getSourceFrom(sourceFrom));
        params.put("pv-spm-url", app.shortvideo.util.ShortVideoUtils.getPvSpmUrl(fragment));
        fillAdParams(item, params);
        return params;
    }

    /** Adds the item's commodity tracking (vid, cart) to params. */
    public static void appendCommodityParams(FeedItemValue item, Map<String, String> params) {
        if (item == null || params == null) {
            return;
        }
        params.put("vid", getVideoId(item));
        if (!TextUtils.isEmpty(item.cart)) {
            params.put("cart", item.cart);
        }
    }

    /** A click on a card of an ad item (the ad marks go along). */
    public static void reportAdClick(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        Map<String, String> args = extra == null ? new HashMap<String, String>() : extra;
        fillAdParams(item, args);
        send(EVENT_CLICK, args, fragment, item, position, part, part);
    }

    /** A click on a card; the page's source and spm url go along (as {@link #reportOpenRoom}). */
    public static void reportClick(GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl) {
        reportOpenRoom(null, fragment, item, position, part, controlPrefix, sourceFrom, pvSpmUrl);
    }

    /** A click on the card's uploader (avatar or name) under spm part; extra params go along. */
    public static void reportUploaderClick(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        trackClick(extra, fragment, item, position, part);
    }

    /** A click on a card with extra params; the page's source and spm url go along (as {@link #reportOpenRoom}). */
    public static void reportClickWithArgs(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String controlPrefix, String sourceFrom, String pvSpmUrl) {
        reportOpenRoom(extra, fragment, item, position, part, controlPrefix, sourceFrom, pvSpmUrl);
    }

    /** A tap on an interaction button (like, share, favor ...) of a card: spm part and control. */
    public static void reportInteraction(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_CLICK, extra, fragment, item, position, part, control);
    }

    /** A tap on an interaction button of an ad item's card (the ad marks go along). */
    public static void reportFeedClick(Map<String, String> extra, GenericFragment fragment, FeedItemValue item, int position, String part) {
        reportAdClick(extra, fragment, item, position, part);
    }

    /** An exposure of a part of a card (e.g. the share guide): spm part and control. */
    public static void reportExposure(GenericFragment fragment, FeedItemValue item, int position, String part, String control) {
        send(EVENT_EXPOSE, null, fragment, item, position, part, control);
    }
}
