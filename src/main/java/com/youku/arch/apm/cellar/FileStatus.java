package com.youku.arch.apm.cellar;

/** State of a scanned file: EMPTY for an empty or unreadable directory, HEALTH otherwise. */
public enum FileStatus {
    EMPTY,
    HEALTH
}
