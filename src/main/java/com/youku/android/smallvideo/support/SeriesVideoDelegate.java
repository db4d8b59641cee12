package com.youku.android.smallvideo.support;

import android.text.TextUtils;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.feed.series.item.SeriesItemState;
import app.feed.util2.FeedUtils;
import app.feed.util2.SeriesUtils;
import app.shortvideo.util.SeriesLoadSuccessTask;
import app.shortvideo.util.SeriesVideoNotifyTask;

/**
 * Plays a series (album) as the small-video page's feed. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 * <p>
 * Each page of the series that arrives (a next page, or a previous page put in front) rebuilds
 * the series list (one SeriesItemState per video, the playing one checked) and hands it to the
 * series panel through SeriesLoadSuccessTask. When the page goes, the panel's list is reset.
 */
public class SeriesVideoDelegate extends BaseSmallVideoDelegate {
    /** The series list of the page, in feed order. */
    public List<SeriesItemState> seriesList = new ArrayList<>();
    /** Position (in seriesList) of the video playing. */
    public int position;
    /** The player is in full screen, so the list also goes to the player's bus. */
    public boolean fullScreen;
    /** Pulling down loads the series' previous page. */
    public boolean enableRefresh = true;
    /** Vids of the list last handed out, to tell where a new page was put. */
    public List<String> lastVids = new ArrayList<>();

    /** The series list goes to the page only on a series page that has one. */
    public static boolean shouldReportSeries(SeriesVideoDelegate delegate) {
        return delegate != null && delegate.fragment != null && SeriesUtils.isSeriesVideoEnabled(delegate.fragment)
                && delegate.seriesList != null && !delegate.seriesList.isEmpty();
    }

    public EventBus getEventBus() {
        return getEventBus4();
    }

    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success", threadMode = ThreadMode.MAIN)
    public void onSeriesPageLoaded(Event event) {
        if (fragment == null || !SeriesUtils.isSeriesVideoEnabled(fragment)) {
            return;
        }
        int index = 1;
        if (event != null && event.data instanceof Map && ((Map) event.data).get("index") instanceof Integer) {
            index = (Integer) ((Map) event.data).get("index");
        }
        List<ComponentItem> items = getItemNodes();
        List<SeriesItemState> list = new ArrayList<>();
        List<String> vids = new ArrayList<>();
        if (items != null) {
            for (ComponentItem item : items) {
                FeedItemValue value = FeedUtils.getItemFeedValue(item);
                if (value == null) {
                    continue;
                }
                SeriesItemState state = new SeriesItemState();
                state.feedItem = value;
                state.enabled = true;
                list.add(state);
                vids.add(FeedUtils.getVid(value));
            }
        }
        // A previous page is put in front of the old list: the old first video moved back.
        int oldFirst = lastVids.isEmpty() ? -1 : vids.indexOf(lastVids.get(0));
        boolean fromPrePage = oldFirst > 0;
        int insertPos = fromPrePage ? 0 : lastVids.size();
        int insertCount = fromPrePage ? oldFirst : Math.max(0, vids.size() - lastVids.size());
        if (fromPrePage) {
            position += oldFirst;
        }
        int current = getCurrentPosition2();
        if (current >= 0) {
            position = current;
        }
        if (position >= 0 && position < list.size()) {
            list.get(position).checked = true;
        }
        seriesList = list;
        lastVids = vids;
        boolean hasMore = fragment.getPageContainer() != null && fragment.getPageContainer().hasNext();
        fragment.getPageContext().runOnUIThread(new SeriesLoadSuccessTask(this, fromPrePage, index, hasMore, insertPos, insertCount));
    }

    @Subscribe(eventType = "kubus://smallvideo/page_changed")
    public void onSeriesPositionChanged(Event event) {
        if (event == null || !(event.data instanceof Map) || !(((Map) event.data).get("position") instanceof Integer)) {
            return;
        }
        int newPosition = (Integer) ((Map) event.data).get("position");
        if (newPosition == position || seriesList == null) {
            return;
        }
        for (int i = 0; i < seriesList.size(); i++) {
            seriesList.get(i).checked = i == newPosition;
        }
        position = newPosition;
    }

    @Subscribe(eventType = "kubus://smallvideo/video/on_player_screen_mode_change")
    public void onScreenModeChange(Event event) {
        if (event != null && event.data instanceof Boolean) {
            fullScreen = (Boolean) event.data;
        }
    }

    /** The page goes: the series panel's list is reset. */
    @Override
    public void release() {
        if (fragment != null && fragment.getPageContext() != null && shouldReportSeries(this)) {
            new SeriesVideoNotifyTask(this).run();
        }
        seriesList = new ArrayList<>();
        lastVids = new ArrayList<>();
    }
}
