package com.youku.arch.solid;

/**
 * State of an on-demand library or resource: unknown, waiting, downloading, downloaded (or
 * failed), then loaded into the process.
 */
public enum Status {
    UN_KNOW,
    WAIT_TO_DOWNLOAD,
    DOWNLOADING,
    DOWNLOAD_FAIL,
    DOWNLOADED,
    LOADED
}
