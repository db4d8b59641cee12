package com.youku.vpm.framework;

/** The report tables a playback keeps, one record each. */
public enum TableId {
    PLAYHEARTBEAT,
    ONECHANGE_SEEK,
    PLAY_ABNORMAL_SUMMARY
}
