package com.youku.danmaku.engine.danmaku.model;

/**
 * Counters shared by all danmaku of a context: a danmaku whose own copy differs must be measured
 * or filtered again.
 */
public class GlobalFlagValues {
    public int MEASURE_RESET_FLAG = 0;
    public int FILTER_RESET_FLAG = 0;

    /** Makes every danmaku pass the filters again. */
    public void updateFilterFlag() {
        FILTER_RESET_FLAG++;
    }
}
