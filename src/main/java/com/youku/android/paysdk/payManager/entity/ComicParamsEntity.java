package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;

/** What the comic cashier is opened for: the book (show) and the segment (episode) to buy. */
public class ComicParamsEntity implements Serializable {
    private String bookId;
    private String segmentId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }
}
