/*
 * Builds and tests microphone recorders from a YKMFEAudioConfiguration. getAudioRecord and
 * getRecordBufferSize apply the same 48 kHz rule and channel mapping, so the recorder gets the
 * minimum buffer size for exactly the rate and layout it records. checkMicSupport uses both to
 * open a recorder, read once and release it.
 */
package com.youku.ykmediafilterengine.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;

public class YKMFEAudioUtils {
    public static AudioRecord getAudioRecord(YKMFEAudioConfiguration configuration, boolean enableEchoCancel) {
        int mic = MediaRecorder.AudioSource.MIC;
        int frequency = configuration.frequency;
        int channelConfig = configuration.channelCount;
        // 48 kHz input is recorded as 16 kHz mono
        if (frequency == 48000) {
            // 48000 / 3 = 16000.
            frequency /= 3;
            channelConfig = 1;
        }
        int format = configuration.encoding;
        // A count of 2 selects stereo; any other count, including 1 or 0, selects mono.
        channelConfig = channelConfig == 2 ?
                AudioFormat.CHANNEL_CONFIGURATION_STEREO :
                AudioFormat.CHANNEL_CONFIGURATION_MONO;
        // With echo cancel on, the source switches to VOICE_COMMUNICATION, which the platform
        // tunes for calls.
        if (enableEchoCancel) {
            mic = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }
        return new AudioRecord(mic, frequency, channelConfig, format, getRecordBufferSize(configuration));
    }

    public static boolean checkMicSupport(YKMFEAudioConfiguration configuration, boolean enableEchoCancel) {
        int bufferSize = getRecordBufferSize(configuration);
        // getMinBufferSize returns a negative error code for an unsupported rate, layout or
        // encoding, so that case fails before any recorder is built.
        if (bufferSize <= 0)
            return false;
        byte[] buffer = new byte[bufferSize];
        AudioRecord record;
        try {
            // The AudioRecord constructor throws IllegalArgumentException for bad parameters, and
            // that counts as unsupported.
            record = getAudioRecord(configuration, enableEchoCancel);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean result = false;
        try {
            record.startRecording();
            int bytesRead = record.read(buffer, 0, buffer.length);
            // Any non-negative read, even 0 bytes, counts as support, since negative values are
            // error codes. startRecording on an uninitialized recorder throws
            // IllegalStateException, which is caught and leaves the result false.
            if (bytesRead >= 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Release runs whether or not the read succeeded, so the microphone is freed after the
            // test.
            record.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getRecordBufferSize(YKMFEAudioConfiguration configuration) {
        int frequency = configuration.frequency;
        int channelConfig = configuration.channelCount;
        // 48 kHz input is recorded as 16 kHz mono
        if (frequency == 48000) {
            frequency /= 3;
            channelConfig = 1;
        }
        int format = configuration.encoding;
        channelConfig = channelConfig == 2 ?
                AudioFormat.CHANNEL_CONFIGURATION_STEREO :
                AudioFormat.CHANNEL_CONFIGURATION_MONO;
        return AudioRecord.getMinBufferSize(frequency, channelConfig, format);
    }
}
