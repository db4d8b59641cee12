package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;

/**
 * Extra data of a live room.
 */
public class ExtDTO implements Serializable {
    public String videoCode;
    public String source;
    public boolean ignoreEmoji;
}
