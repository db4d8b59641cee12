package com.youku.oneplayer.videoinfo;

/**
 * The audio of the video being played as the player reports it: its format ("none" when the
 * stream plays without a special audio format).
 */
public class OPAudioInfo {
    public String audioFormat;
}
