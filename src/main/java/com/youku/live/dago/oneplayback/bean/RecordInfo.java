package com.youku.live.dago.oneplayback.bean;

import java.io.Serializable;

/**
 * The record (replay) state of a live room, as answered by "mtop.youku.live.com.recordInfo".
 */
public class RecordInfo implements Serializable {
    /** The record state handed to OnePlaybackMirror.showPrompt. */
    public int isRecordOpen;
    /** The video code of the recording, if any. */
    public String videoUrlCode;
}
