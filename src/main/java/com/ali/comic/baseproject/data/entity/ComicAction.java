package com.ali.comic.baseproject.data.entity;

/**
 * What tapping a comic item does: open the page at value (type tells what kind of page), with the
 * report of the item for analytics.
 */
public class ComicAction {
    public String type;
    public String value;
    public StatisticsParam reportExtend;

    public StatisticsParam getReportExtend() {
        return reportExtend;
    }
}
