package com.youku.alixplayer.middleware;

import java.util.Map;

/**
 * A render middleware of the alix player: sees each decoded frame, with its meta info, before it
 * is rendered. The default one consumes no frame, so every frame goes on to the renderer.
 */
public class DefaultRenderMiddleware {

    /** Handles one frame; true when the middleware consumed it. */
    public boolean processData(byte[] data, Map<Integer, String> map,
                               long pts, long dts, long offset,
                               long size, long dur) {
        return false;
    }
}
