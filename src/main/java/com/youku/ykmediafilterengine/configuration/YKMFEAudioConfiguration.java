package com.youku.ykmediafilterengine.configuration;

import android.media.AudioFormat;

/**
 * Audio input settings of the media filter engine: sample rate in Hz, channel count (2 is stereo,
 * anything else mono) and the AudioFormat encoding of the samples.
 */
public class YKMFEAudioConfiguration {
    public int frequency = 44100;
    public int channelCount = 1;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;
}
