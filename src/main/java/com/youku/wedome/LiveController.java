package com.youku.wedome;

/**
 * Control of the live stream of a live room page, as far as the bullet-time feeds use it.
 */
public interface LiveController {
    void setMute(boolean mute);
}
