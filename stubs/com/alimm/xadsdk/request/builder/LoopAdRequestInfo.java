// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

/** A loop (carousel) ad request: the channel, the slot's size and style, and whether cookies go along. */
public class LoopAdRequestInfo {
    public String cid;
    public int width;
    public int height;
    public int garvoVioStyle;
    public boolean needAddCookie;

    public LoopAdRequestInfo setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public LoopAdRequestInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public LoopAdRequestInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public LoopAdRequestInfo setGarvoVioStyle(int garvoVioStyle) {
        this.garvoVioStyle = garvoVioStyle;
        return this;
    }

    public LoopAdRequestInfo setNeedAddCookie(boolean needAddCookie) {
        this.needAddCookie = needAddCookie;
        return this;
    }
}
