/*
 * Carries one scheduled result update for a SearchFrame and applies it when run from the view's
 * queue. It retags the search icon for the search or default click path, copies the cache flag and
 * arranges exposure reporting. It then renders the results and stores the track info on the
 * frame's views.
 */
package com.youku.v2.home.widget;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import java.util.List;

public class SearchUpdateTask implements Runnable {

    public final SearchFrame frame;
    public final boolean searchMode;
    public final boolean cacheQuery;
    public final List results;
    public final boolean suppressExpose;
    public final String trackInfo;
    public final String channelName;

    public SearchUpdateTask(SearchFrame frame, boolean searchMode, boolean cacheQuery, List results, boolean suppressExpose, String trackInfo, String channelName) {
        this.frame = frame;
        this.searchMode = searchMode;
        this.cacheQuery = cacheQuery;
        this.results = results;
        this.suppressExpose = suppressExpose;
        this.trackInfo = trackInfo;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        if (frame.searchIcon != null) {
            // Search mode makes an icon tap take the 5005 branch of the click listener. Otherwise
            // it takes the 5000 branch and hotWordTrackInfo is cleared, though setHotWordTrackInfo
            // below sets it again.
            if (searchMode) {
                frame.searchIcon.setTag(5005);
            } else {
                frame.searchIcon.setTag(5000);
                frame.hotWordTrackInfo = "";
            }
        }
        frame.cacheQuery = cacheQuery;
        ExposeListener exposeListener = new ExposeListener(this);
        if (results != null) {
            // A single result is exposed at once, and the switcher's listener and rotation stop. A
            // longer or empty list reports exposure as the switcher changes words, and a null list
            // skips rendering.
            if (results.size() == 1) {
                // 只有一个结果
                exposeListener.onTextChange(0);
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose(SearchFrame.TAG, "333 setOnTextChangeListener null");
                }
                frame.scrollSwitcher.setOnTextChangeListener(null);
                frame.scrollSwitcher.stopAutoScroll();
            } else {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose(SearchFrame.TAG, "444 setOnTextChangeListener " + exposeListener);
                }
                frame.scrollSwitcher.setOnTextChangeListener(exposeListener);
            }
            frame.renderResults(results, frame.textColor);
        }
        frame.setHotWordTrackInfo(trackInfo);
    }
}
