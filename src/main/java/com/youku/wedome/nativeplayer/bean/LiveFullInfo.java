package com.youku.wedome.nativeplayer.bean;

import java.io.Serializable;

/**
 * A live room's full info (mtop.youku.live.com.livefullinfo) as far as the preloader reads it:
 * the server time, the client IP the server saw (used for the play-control ckey) and the room's
 * layout, which arrives Base64-encoded JSON in layout and is parsed into layouts.
 */
public class LiveFullInfo implements Serializable {
    public long now;
    public String clientIp;
    public String layout;
    public Layout layouts;

    public static class Layout implements Serializable {
        /** The layout model of the room page; 1 is the default one. */
        public int model;
        /** Whether the stream may be fetched through P2P CDN. */
        public boolean pcdnEnable;
    }

    /** Applies layout model m, making layouts when there is none. */
    public void setLayoutModel(int m) {
        if (layouts == null) {
            layouts = new Layout();
        }
        layouts.model = m;
    }
}
