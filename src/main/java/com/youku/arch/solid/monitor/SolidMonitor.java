package com.youku.arch.solid.monitor;

/**
 * Stages and report keys of the on-demand native library loader's monitoring.
 */
public final class SolidMonitor {
    private SolidMonitor() {
    }

    /** Stage a report is about. */
    public enum Stage {
        SOLID_REQUEST,
        SOLID_UNZIP
    }

    /** Keys of a stage report. */
    public enum Params {
        LIB_NAME,
        SUCCESS,
        ERROR_MSG,
        COST_TIME,
        NEED_DOWNLOAD_COUNT,
        NEED_DOWNLOAD_SO_LIST
    }
}
