package app.login.interaction.speech.recognition;

import app.login.interaction.speech.base.SpeechItem;

import com.alibaba.fastjson.JSONObject;

/** Takes the result a sub-step produced for one reference item. */
public interface SpeechStep {
    void onStageResult(SpeechItem refer, JSONObject resObject);
}
