package com.youku.onepage.service.detail.stat;

/**
 * The kinds of timing the detail page reports.
 */
public class DetailStatConstants$StatType {
    /** The rendering of a card or panel of the page. */
    public static final String TYPE_CARD = "card";
}
