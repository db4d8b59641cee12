package com.ali.comic.sdk.data.entity;

/**
 * The reader's error item: the book (bid) and chapter (chid) that failed to load, which the
 * error item's report button passes to the report page.
 */
public class ComicErrorBean {
    public String bid;
    public String chid;

    public String getBid() {
        return bid;
    }

    public String getChid() {
        return chid;
    }
}
