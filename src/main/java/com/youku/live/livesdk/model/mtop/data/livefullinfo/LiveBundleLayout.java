package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;

/** One orientation's layout of the room template: type "landScape" or "vertical", Base64 layout. */
public class LiveBundleLayout implements Serializable {
    public String type;
    public String layout;
}
