package com.youku.player2.plugin.tipsview;

import app.player.tips.TipsViewBase;

/**
 * One request to show a left-bottom player tip: which tip it is (id, also its frequency key),
 * its type, its level against the tip already showing, the view that draws it, how often it may
 * appear and how long it stays.
 */
public class TipsConfig {

    /** No tip stays longer than this (ms). */
    public static final Long MAX_DISPLAY_TIME = 60 * 1000L;
    /** The display time a tip gets when its caller names none (ms). */
    public static final long DEFAULT_HIDE_DELAY = 5 * 1000L;

    /**
     * How often a tip may show. The ordinals are the remote config's frequency type codes.
     */
    public enum FrequencyType {
        NO_LIMIT, APP_INSTALL, APP_RUN, DAY, DAYS, VID_SHOW
    }

    /** The tip's id: its frequency record and its tips-rules code. */
    public String id;
    /** The tip's type, such as "key_vip", sent with the did-show and did-hide notices. */
    public String type;
    /** A request shows only when its level is at least that of the tip showing. */
    public int level;
    public TipsViewBase view;
    public BaseTipsUiConfig uiConfig;
    public FrequencyType frequencyType = FrequencyType.NO_LIMIT;
    /** How many shows the frequency type allows. */
    public int frequencyCount;
    /** How long the tip stays (ms); 0 or less keeps it until hidden. */
    public long displayTime = DEFAULT_HIDE_DELAY;

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    /** How long after the request the tip shows (ms); 0 shows it at once. */
    public long delayMillis;

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public String toString() {
        return "TipsConfig{id=" + id + ", type=" + type + ", level=" + level + ", frequencyType=" + frequencyType
                + ", frequencyCount=" + frequencyCount + ", displayTime=" + displayTime + ", view=" + view + "}";
    }
}
