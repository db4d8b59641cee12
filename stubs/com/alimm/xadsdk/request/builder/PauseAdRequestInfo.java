// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

/** A pause ad request: the player request's fields, the loop round and the ad's size and position. */
public class PauseAdRequestInfo extends PlayerAdRequestInfo {
    private int loopIndex;
    private int width;
    private int height;
    private int position;

    public PauseAdRequestInfo setLoopIndex(int loopIndex) {
        this.loopIndex = loopIndex;
        return this;
    }

    public PauseAdRequestInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public PauseAdRequestInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public PauseAdRequestInfo setPosition(int position) {
        this.position = position;
        return this;
    }
}
