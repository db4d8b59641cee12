package com.youku.newdetail.data.dto;

import java.io.Serializable;

/**
 * How often and how long the detail page's feed guide shows: the per-period and total counts,
 * how long it stays (milliseconds) and the delay before it shows.
 */
public class DetailFeedGuideData implements Serializable {
    public float frequencyCount;
    public int frequencyTotalCount;
    public long disappearTime;
    public long durationTime;
}
