/*
 * Static helpers around the home bottom nav: one returns its kubus event bus, the other sends a
 * back-click tracking event. The event is built from the activity's page name and spm, the feed
 * item currently held by PlayerHolder, and extras read from the activity's current fragment.
 */
package app.home.common;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import activity.stack.BottomNavManager;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;
import app.feed.player.util.FeedPlayerUtils;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.FeedItemUtils;
import app.feed.util2.FeedUtils;
import app.stats.StatsReporter;
import feed.playback.controller.PlayerHolder;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.EventBus;
import com.youku.node.app.NodeBasicActivity;

import java.util.HashMap;
import java.util.Locale;

public class CommonUtil {
    public static Boolean topBarFlag;
    public static int lastTabIndex = -1;

    /**
     * Returns null when no bottom nav is registered or it has no bus.
     */
    public static EventBus getEventBus() {
        EventBus eventBus = null;
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null) {
            eventBus = bottomNav.getEventBus();
        }
        return eventBus;
    }

    /**
     * Reports a back click for control spmD; nothing is sent unless spmD, the page name and the
     * page spm are all non-empty.
     */
    public static void sendBackClickUT(String spmD, NodeBasicActivity nodeBasicActivity) {
        String pageName;
        String pageSpm;
        if (nodeBasicActivity != null) {
            pageName = nodeBasicActivity.getRealPageName();
            pageSpm = nodeBasicActivity.getPageSpm();
        } else {
            pageName = "";
            pageSpm = pageName;
        }
        if (DebugFlags.DEBUG) {
            MiscUtils.appendAndLog(MiscUtils.concatToBuilder("sendBackClickUT, spmD = ", spmD, ", pageName = ", pageName, ", spm = "),
                    pageSpm, "CommonUtil");
        }
        if (!(TextUtils.isEmpty(spmD) || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageSpm))) {
            ComponentItem item = PlayerHolder.getInstance().getCurrentItem();
            if (DebugFlags.DEBUG) {
                StringBuilder builder = new StringBuilder("sendBackClickUT, spmD = ");
                builder.append(spmD);
                builder.append(", iItem = ");
                builder.append(item);
                Log.e("CommonUtil", builder.toString());
            }
            // Position 0 is used when there is no current item or component; the spm carries
            // position plus one, so a component at index 2 yields feed_3.
            int index = (item == null || item.getComponent() == null) ? 0 : item.getComponent().getIndex();
            HashMap hashMap = new HashMap();
            FeedItemValue feedValue = FeedUtils.getFeedValue(item);
            // Locale.US keeps the formatted position in ASCII digits whatever the device locale
            // is.
            hashMap.put("spm", String.format(Locale.US, MiscUtils.concat(pageSpm, ".feed_%d.%s"), Integer.valueOf(index + 1), spmD));
            // Ad tracking fields are added only for feed items; taskid is always an empty string.
            if (feedValue != null) {
                hashMap.put("taskid", "");
                hashMap.put("eventid", AdTrackReporter.getEventId(feedValue.topics));
                hashMap.put("micro_show", AdTrackReporter.getMicroShow(feedValue.goShow));
                hashMap.put("show_id", AdTrackReporter.getShowId(feedValue.goShow));
                ReportExtend reportExtend = FeedUtils.getReportExtend(feedValue);
                if (reportExtend != null) {
                    hashMap.put("track_info", reportExtend.trackInfo);
                }
            }
            // These two helpers are called even when feedValue is null.
            hashMap.put("video_id", AdTrackReporter.getVideoId(feedValue));
            hashMap.put("album_id", FeedItemUtils.getAlbumSeriesId(feedValue));
            Fragment fragment = null;
            if (!(nodeBasicActivity == null || nodeBasicActivity.getContentViewDelegate() == null)) {
                fragment = nodeBasicActivity.getContentViewDelegate().getCurrentFragment();
            }
            // Only a GenericFragment supplies source_from and pv-spm-url, each defaulting to an
            // empty string.
            if (fragment != null && (fragment instanceof GenericFragment)) {
                GenericFragment genericFragment = (GenericFragment) fragment;
                hashMap.put("source_from", FeedPlayerUtils.getStringExtra(genericFragment, "sourceFrom", ""));
                hashMap.put("pv-spm-url", FeedPlayerUtils.getStringExtra(genericFragment, "lastControlSpmUrl", ""));
            }
            if (DebugFlags.DEBUG) {
                StringBuilder builder = new StringBuilder("sendBackClickUT, utControlClick, hashMap = ");
                builder.append(hashMap);
                Log.e("CommonUtil", builder.toString());
            }
            // Sent under the page name, with spmD as the control name and the collected map as
            // arguments.
            StatsReporter.utControlClick(pageName, spmD, hashMap);
        }
    }
}
