package com.youku.player.plugins.playercore;

/**
 * Receives the audio the player core decodes (e.g. for a level meter), tagged with the message id
 * its requester gave.
 */
public abstract class AudioCallback {
    public final Object mMsgID;

    public AudioCallback(Object msgId) {
        this.mMsgID = msgId;
    }

    /** A block of PCM data (length bytes from offset) and its level. */
    public abstract void onUpdate(byte[] data, int offset, int length, float level);
}
