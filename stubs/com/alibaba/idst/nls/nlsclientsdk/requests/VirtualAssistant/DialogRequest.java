// Stand-in for the Alibaba speech SDK (com.alibaba.idst.nls): the settings of a speech dialog
// with the speech gateway, kept by name.
package com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant;

import java.util.HashMap;
import java.util.Map;

public class DialogRequest {
    public enum JobsMode {
        ASR
    }

    protected final Map<String, Object> params = new HashMap<>();

    public void setAppKey(String appKey) {
        params.put("appkey", appKey);
    }

    public void setSampleRate(int sampleRate) {
        params.put("sample_rate", sampleRate);
    }

    public void setFormat(String format) {
        params.put("format", format);
    }

    public void setInverseTextNormalization(boolean enable) {
        params.put("enable_inverse_text_normalization", enable);
    }

    public void enableVoiceDetection(boolean enable) {
        params.put("enable_voice_detection", enable);
    }

    public void enableIntermediateResult(boolean enable) {
        params.put("enable_intermediate_result", enable);
    }

    public void enablePunctuationPrediction(boolean enable) {
        params.put("enable_punctuation_prediction", enable);
    }

    /** In milliseconds. */
    public void setMaxRecordDuration(int millis) {
        params.put("max_record_duration", millis);
    }

    /** In milliseconds. */
    public void setMaxStartSilence(int millis) {
        params.put("max_start_silence", millis);
    }

    /** In milliseconds. */
    public void setMaxEndSilence(int millis) {
        params.put("max_end_silence", millis);
    }

    public void setDeviceId(String deviceId) {
        params.put("device_id", deviceId);
    }

    public void setJobModel(JobsMode mode) {
        params.put("jobs_mode", mode);
    }

    public void setSessionId(String sessionId) {
        params.put("session_id", sessionId);
    }
}
