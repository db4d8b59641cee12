/*
 * After a page of series episodes loads, works out whether an earlier page exists and announces
 * the loaded list. In child-bundle mode with series enabled, it posts one kubus event carrying the
 * list, the paging flags, the current position and the insert range. Otherwise it notifies the
 * delegate's bus and, in full screen, the current player's bus through DlnaUtils.notifyLoaded.
 */
package app.shortvideo.util;

import com.youku.android.smallvideo.support.SeriesVideoDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.List;

import pay.util.PayUtils;
import app.feed.util2.SeriesUtils;
import app.feed.util2.SmallVideoUtils;
import app.player.pip.PlayerManager;
import app.feed.series.item.SeriesItemState;
import app.common.helpers.MiscUtils;

public class SeriesLoadSuccessTask implements Runnable {
    public final boolean fromPrePage;
    public final int index;
    public final boolean hasMore;
    public final int insertPos;
    public final int insertCount;
    public final SeriesVideoDelegate seriesDelegate;

    /**
     * value is kept as index, the page number used to judge hasPrePage; pos and count describe
     * where the new items went and reach listeners only in child-bundle mode.
     */
    public SeriesLoadSuccessTask(final SeriesVideoDelegate delegate, final boolean fromPrePageAction,
                                 final int value, final boolean sucHasMore, final int pos, final int count) {
        this.seriesDelegate = delegate;

        this.fromPrePage = fromPrePageAction;
        this.index = value;
        this.hasMore = sucHasMore;
        this.insertPos = pos;
        this.insertCount = count;
    }

    @Override
    public void run() {
        //计算是否有上一页
        boolean hasPrePage = false;
        // hasPrePage stays false unless series playback and refresh are both enabled.
        if (SeriesUtils.isSeriesVideoEnabled(this.seriesDelegate.fragment) && this.seriesDelegate.enableRefresh) {
            // For a previous-page load the page number decides: index 1 gives false and index 2
            // gives true. Other loads ask PayUtils.
            hasPrePage = fromPrePage ? (index > 1) :
                    PayUtils.hasPrePage(this.seriesDelegate.fragment);
            if (SmallVideoUtils.debug) {
                MiscUtils.logBoolean("set setEnableRefresh hasPrePage: ", hasPrePage, "SeriesVideoDelegate");
            }
        }

        if (ShortVideoUtils.isChildBundleMode(this.seriesDelegate.fragment.getPageContext()) && SeriesUtils.isSeriesVideoEnabled(this.seriesDelegate.fragment)) {
            final EventBus eventBus = this.seriesDelegate.getEventBus();
            final List<SeriesItemState> seriesVideoList = this.seriesDelegate.seriesList;
            if (eventBus != null) {
                final HashMap<String, Object> map = new HashMap<>(3);
                map.put("seriesVideoList", seriesVideoList);
                map.put("hasPrePage", hasPrePage);
                map.put("hasMore", this.hasMore);
                map.put("position", this.seriesDelegate.position);
                map.put("insertPos", this.insertPos);
                map.put("insertCount", this.insertCount);
                final Event event = new Event("kubus://smallvideo/load_child_series_video_success");
                event.data = map;
                eventBus.post(event);
            }
        } else {
            //上报剧集数据
            if (SeriesVideoDelegate.shouldReportSeries(this.seriesDelegate)) {
                DlnaUtils.notifyLoaded(this.seriesDelegate.getEventBus(), this.seriesDelegate.seriesList, hasPrePage, this.hasMore);
            }
            // This check is separate from the reporting check above, so a full-screen page can be
            // notified on both buses in the same run.
            if (this.seriesDelegate.fullScreen || "1".equals(PayUtils.getFragmentString(this.seriesDelegate.fragment, "forceFullScreen"))) {
                final PlayerContext playerContext = PlayerManager.INSTANCE.getCurrentContext();
                // With no current player context, the full-screen notice is skipped.
                if (playerContext != null) {
                    DlnaUtils.notifyLoaded(playerContext.getEventBus(), this.seriesDelegate.seriesList, hasPrePage, this.hasMore);
                }
            }
        }
    }
}
