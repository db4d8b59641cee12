package com.youku.series.util;

import com.youku.phone.detail.data.SeriesVideo;

/**
 * An episode the user may watch ahead of its release (allowedEarlyWatch); the grid marks it.
 */
public class PreWatchSeriesVideo extends SeriesVideo {
}
