package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;

/**
 * Extra data of a live room.
 */
public class ExtDTO implements Serializable {
    public String videoCode;
    public String source;
    public boolean ignoreEmoji;

    /** The replay video of an ended live, if any. */
    public String broadcastVideoCode;
    /** The end page to show when the live ends (1 = the end page, else the prompt). */
    public Integer endPageType;
    /** The app id of the room's long connection. */
    public long connectionAppId;

    /** Record (replay) state of an ended live (1 = recorded) and its video code. */
    public int isRecordOpen;
    public String recordVideoCode;
}
