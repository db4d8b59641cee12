package com.renvomex.searchsdk.base.page_track;

/**
 * Names of the search pages' and cards' performance records: the dimensions that describe a page
 * or card, and the moments (measures) whose times are recorded. value is the name reported.
 */
public final class PageTrackName {

    private PageTrackName() {
    }

    public enum Dimension {
        PAGE_NAME("pageName"),
        PAGE_TAB_NAME("pageTabName"),
        DEVICE_SCORE("deviceScore"),
        HAS_AD("hasAd"),
        CARD_ID("cardId"),
        EXT("ext");

        public final String value;

        Dimension(String value) {
            this.value = value;
        }
    }

    public enum Measure {
        PAGE_ENTER("pageEnter"),
        PAGE_START_CREATE("pageStartCreate"),
        PAGE_END_CREATE("pageEndCreate"),
        PAGE_START_REQUEST("pageStartRequest"),
        PAGE_END_REQUEST("pageEndRequest"),
        PAGE_START_PARSE_DATA("pageStartParseData"),
        PAGE_END_PARSE_DATA("pageEndParseData"),
        PAGE_START_DRAW("pageStartDraw"),
        PAGE_DISPLAY("pageDisplay"),
        PAGE_INTERACTIVE("pageInteractive"),
        PAGE_EXIT("pageExit"),
        CARD_START_CREATE("cardStartCreate"),
        CARD_END_CREATE("cardEndCreate"),
        CARD_START_INIT("cardStartInit"),
        CARD_END_INIT("cardEndInit");

        public final String value;

        Measure(String value) {
            this.value = value;
        }
    }
}
