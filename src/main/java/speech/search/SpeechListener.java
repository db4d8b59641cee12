/*
 * Routes AI SDK speech events, told apart by event code, to the HolderSpeechCallback it was built
 * with and that callback's SpeechSearchHolder. Partial and final recognition text update the shown
 * state and voiceQuery; a generated result stores its JSON and AiResult on the holder; a failure
 * shows a retry prompt and clears hasRecognizeSuccess; the closed event cancels the request and,
 * if hasRecognizeSuccess is set, posts a SearchResultTask built from what earlier events stored.
 * The result and closed steps run only when FoldDeviceUtils.isSpecialDevice is false. Every path
 * returns true.
 */
package speech.search;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.taobao.tao.log.TLog;
import com.youku.ai.sdk.common.biz.entity.SearchBizOutputParams;
import com.youku.ai.sdk.common.entity.AiResult;
import com.youku.ai.sdk.common.interfaces.IAiListener;
import com.youku.ai.speech.enums.RecorderEventEnums;
import com.youku.onevoice.track.TrackName;

import java.lang.ref.WeakReference;

import app.fold.util.FoldDeviceUtils;
import app.common.helpers.MiscUtils;
import app.dimen.SearchLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeechListener implements IAiListener {
    @Override
    public final boolean onListener(String module, String scene, Integer eventCode, String requestId,
            AiResult result) {
        String searchResponse;
        JSONObject resultJson;
        // Without a callback or SDK data there is nothing to update, so the event is dropped.
        if (callback == null) {
            return true;
        }
        if (result.getData() == null) {
            return true;
        }
        // The data is assumed to be SearchBizOutputParams for every event code.
        SearchBizOutputParams outputParams = (SearchBizOutputParams) result.getData();
        searchResponse = outputParams.getResult();
        resultJson = outputParams.getDataJsonObject();
        if (eventCode == RecorderEventEnums.TASK_START.getCode()) {
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            SearchLog.debug("onStartTask:");
            TLog.logv("dev", "onStartTask:");
            speechCallback.holder.handler.removeCallbacks(null);
            // Recognition start is marked on the holder's tracker; the completed branch marks the
            // end and commits.
            speechCallback.holder.tracker.mark(TrackName.Measure.RECOGNISE_START);
        } else if (eventCode == RecorderEventEnums.TASK_RECOGNIZED_COMPLETED.getCode()) {
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            SearchLog.debug("onRecognizedCompleted:" + searchResponse);
            // The final text keeps the previous state's subtext and scene, falling back to an
            // empty subtext and scene 0 when nothing was shown yet; 2 is passed last, where the
            // partial branch passes 1 and the failure branch 3.
            SpeechSearchHolder.SpeechState previous = speechCallback.currentState;
            speechCallback.showState(speechCallback.holder.new SpeechState(searchResponse,
                    previous != null ? previous.subText : "", previous != null ? previous.scene : 0, 2));
            // voiceQuery takes the final text here; a later generated result may replace it with
            // the JSON's voiceQuery.
            speechCallback.holder.voiceQuery = searchResponse;
            TLog.logv("dev", "onRecognizedCompleted" + searchResponse);
            // On special devices extra UI work is queued on the root view; a null root view skips
            // it.
            if (FoldDeviceUtils.isSpecialDevice()) {
                RelativeLayout rootView = speechCallback.holder.rootView;
                if (rootView != null) {
                    rootView.post(new CompletedUiTask(speechCallback));
                }
            }
            speechCallback.holder.tracker.mark(TrackName.Measure.RECOGNISE_END);
            speechCallback.holder.tracker.commit();
        } else if (eventCode == RecorderEventEnums.TASK_RECOGNIZED_CHANGED.getCode()) {
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            SearchLog.debug("onRecognizedChanged:" + searchResponse);
            // Empty partial text is ignored so it does not blank the shown text; non-empty text
            // clears the subtext.
            if (!TextUtils.isEmpty(searchResponse)) {
                SpeechSearchHolder.SpeechState previous = speechCallback.currentState;
                speechCallback.showState(speechCallback.holder.new SpeechState(searchResponse, "",
                        previous != null ? previous.scene : 0, 1));
                TLog.logv("dev", "onRecognizedChanged-》" + searchResponse);
            }
        } else if (eventCode == RecorderEventEnums.TASK_RESULT_GENERATED.getCode()) {
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            if (!FoldDeviceUtils.isSpecialDevice()) {
                AiResult lastResult = speechCallback.holder.aiResult;
                if (lastResult != null && lastResult.getData() != null) {
                    ((SearchBizOutputParams) lastResult.getData()).getTipsEntity();
                }
                SpeechSearchHolder holder = speechCallback.holder;
                // These three holder fields feed the SearchResultTask posted when the session
                // closes.
                holder.resultJson = resultJson;
                holder.aiResult = result;
                if (resultJson != null) {
                    try {
                        // A missing voiceQuery key throws JSONException, which is printed and
                        // leaves the voiceQuery from the completed event.
                        holder.voiceQuery = (String) resultJson.get("voiceQuery");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                TLog.logv("dev", MiscUtils.newBuilder("onRecognizedSearchResult->")
                        .append(resultJson != null ? resultJson.toString() : "null").toString());
            }
        } else if (eventCode == RecorderEventEnums.TASK_FAIL.getCode()) {
            String errorCode = outputParams.getCode();
            String msg = outputParams.getMsg();
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            SearchLog.debug("onTaskFailed:" + msg);
            SpeechSearchHolder.SpeechState previous = speechCallback.currentState;
            // A fixed retry prompt with the current wait word as subtext; the scene carries over
            // as in the other branches.
            SpeechSearchHolder.SpeechState failState = speechCallback.holder.new SpeechState("未检测到语音，请点击按钮重试",
                    SpeechSearchUtils.getWaitWordText(), previous != null ? previous.scene : 0, 3);
            speechCallback.showState(failState);
            // Clearing the flag stops the closed event from posting a search result for this
            // session.
            speechCallback.holder.hasRecognizeSuccess = false;
            TLog.logv("dev", "onTaskFailed->" + errorCode);
        } else if (eventCode == RecorderEventEnums.TASK_VOICE_VOLUME.getCode()) {
            int volume = outputParams.getVolume();
            // The holder's root view must have an Activity context, since the volume update runs
            // through that activity's UI thread.
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            ((Activity) speechCallback.holder.rootView.getContext()).runOnUiThread(new VolumeUiTask(speechCallback, volume));
        } else if (eventCode == RecorderEventEnums.TASK_CLOSED.getCode()) {
            HolderSpeechCallback speechCallback = (HolderSpeechCallback) this.callback;
            if (!FoldDeviceUtils.isSpecialDevice()) {
                SearchLog.debug(MiscUtils.newBuilder("onTaskEnd m_hasRecognizeSuccess")
                        .append(speechCallback.holder.hasRecognizeSuccess).toString());
                // The SDK listener for this request is removed before requestId is cleared,
                // because cancelling needs the id.
                SpeechSearchUtils.cancelSpeechRequest(speechCallback.holder.requestId);
                SpeechSearchHolder holder = speechCallback.holder;
                holder.requestId = null;
                if (holder.hasRecognizeSuccess) {
                    // The task holds the root view weakly, so a pending post does not keep a
                    // closed screen's views alive.
                    SpeechSearchHolder.SearchResultTask task = new SpeechSearchHolder.SearchResultTask(
                            new WeakReference<>(holder.rootView), holder.aiResult, holder.voiceQuery, holder.resultJson);
                    holder.uiHandler.post(task);
                    TLog.logv("dev", "onTaskEnd");
                }
            }
        }
        return true;
    }

    /**
     * Every handled event casts this to HolderSpeechCallback, so it must be that type; unknown
     * event codes never touch it.
     */
    public final SpeechSearchUtils.SpeechCallback callback;

    public SpeechListener(SpeechSearchUtils.SpeechCallback speechCallback) {
        this.callback = speechCallback;
    }
}
