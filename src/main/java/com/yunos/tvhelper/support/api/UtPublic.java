package com.yunos.tvhelper.support.api;

/**
 * Definitions of the cast helper's analytics.
 */
public class UtPublic {
    /** A page of the cast helper, with the spm (a.b) its hits carry. */
    public enum UtPage {
        PROJ_DALDALIO("a2h08.8165823");

        public final String mSpm;

        UtPage(String spm) {
            mSpm = spm;
        }
    }
}
