/*
 * Runs one recognition pass against a list of reference items. start sorts the items into text
 * beans and keyword beans, then starts the resampling recorder and a freshly built engine. Each
 * intermediate result arrives as JSON. When its status is 20000000, the result text is handed to
 * the main thread, which sends it to every keyword bean and matches it against the text beans.
 * removeSegment removes each matched text bean; once no text beans remain and every keyword is
 * matched, the pass stops. Any other status, a parse failure or a task failure is reported to the
 * Engine's InteractiveListener. The listener must be an Engine, because it is cast to one.
 */
package app.audio.aec;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.internal.VoiceActDetector;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerCallback;
import com.youku.android.dqinteractive.InteractiveListener;

import java.util.ArrayList;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.login.interaction.speech.Engine;
import app.login.interaction.speech.base.ComponentCallback;
import app.login.interaction.speech.base.SpeechItem;
import app.login.interaction.speech.base.SpeechStage;
import app.login.interaction.speech.recognition.SpeechSession;
import app.login.interaction.speech.recognition.SpeechStep;
import app.login.interaction.speech.util.AppReport;
import app.speech.model.AudioBean2;
import app.speech.model.KeywordBean;
import app.speech.model.SpeechBean;
import app.speech.model.TextMatchBean;

/**
 * 语音识别
 */
public class SpeechRecognizer2 implements SpeechStage, SpeechStep, SpeechRecognizerCallback, AudioUpdateListener {

    // 参考语音上下文
    public SpeechSession session;

    /**
     * Text beans that every result is compared against; rebuilt on each start.
     */
    public List<TextMatchBean> textBeans;
    /**
     * Keyword beans. Each one receives every non-empty result, and all must be matched before
     * removeSegment reports completion.
     */
    public List<KeywordBean> keywordBeans;
    /**
     * Text beans that have not been matched yet. removeSegment takes them out, and completion
     * needs this list to be empty.
     */
    public List<SpeechBean> activeSegments;

    public Context context;

    /**
     * Created once per recognizer. start starts its recorder and engine, stop destroys it, and
     * onUpdate forwards audio to it.
     */
    public ResampleDelegate resampleDelegate;

    public SpeechRecognizer2(Context context) {
        this.context = context;
        resampleDelegate = new ResampleDelegate(context, this);
    }

    // 识别结果回调
    public ComponentCallback listener;


    /**
     * 正式识别
     */
    @Override
    public void start(Activity activity, List<SpeechItem> itemList) {

        // 清空
        textBeans = new ArrayList<>();
        // Fresh lists on every start, so beans from an earlier pass never carry over.
        keywordBeans = new ArrayList<>();
        activeSegments = new ArrayList<>();

        // 创建参考语音上下文
        session = new SpeechSession();

        // 音频局部参考语音
        List<AudioBean2> audioItemList = new ArrayList<>();

        // 按类型对参考语音分类
        for (SpeechItem item : itemList) {
            // A text bean goes into both lists: textBeans is what gets matched, activeSegments
            // tracks what is still pending. Items of any other type are ignored.
            if (item instanceof TextMatchBean) {
                textBeans.add((TextMatchBean) item);
                activeSegments.add((TextMatchBean) item);
            } else if (item instanceof KeywordBean) {
                keywordBeans.add((KeywordBean) item);
            } else if (item instanceof AudioBean2) {
                audioItemList.add((AudioBean2) item);
            }
        }

        // 启动重采样录音
        ResampleDelegate delegate = this.resampleDelegate;
        Logger2.debug("ResampleDelegate", "start");
        // The resampling recorder starts before the engine is rebuilt.
        delegate.recorder.start();

        // 重新创建并启动识别引擎
        MicrophoneManager microphoneManager = delegate.microphoneManager;
        Context delegateContext = delegate.context;
        // stop always leaves engine null, so the block below creates and configures a new engine
        // on every start.
        microphoneManager.stop();
        if (microphoneManager.engine == null) {
            // The client is configured before the engine is built. maxRecordTime and minRecordTime
            // are static, so they apply to every detector, while the mute gate is set on this
            // engine's detector only.
            NlsClient.configure(delegateContext);
            NlsEngine created = microphoneManager.engine = new NlsEngine(delegateContext, microphoneManager, microphoneManager);
            VoiceActDetector.maxRecordTime = 60000;
            created.detector.setMuteGate(3000);
            VoiceActDetector.minRecordTime = 5000;
        }
        NlsEngine engine = microphoneManager.engine;
        if (engine != null) {
            // compareAndSet lets only one caller start the engine. A second start while it is
            // running goes to the else branch instead.
            if (engine.started.compareAndSet(false, true)) {
                // The flag, detector and tracker are reset before any audio is recorded.
                engine.flagged = false;
                engine.detector.reset();
                engine.tracker.reset();
                // autoStart selects recorder.start; otherwise UserVoiceStart is used.
                if (engine.autoStart) {
                    engine.recorder.start();
                } else {
                    engine.recorder.UserVoiceStart();
                }
                Logger2.info("NlsClient3", "engine Started");
            } else {
                // 已启动时回报错误
                Logger2.warn("NlsClient3", "Start failed: already started");
                // The error is reported asynchronously on the engine handler through
                // ResultErrorTask.
                engine.handler.post(new ResultErrorTask(engine));
            }
        }

    }

    @Override
    public void stop() {

        // 各个组件停用
        if (session != null) {
            session = null;
        }

        // The delegate is destroyed but the field keeps it.
        if (resampleDelegate != null) {
            resampleDelegate.destroy();
        }

    }


    /**
     * Returns true only if the bean was still pending. Example: two text beans and one unmatched
     * keyword; after both beans are removed the list is empty, but completion stays false until
     * that keyword's matched flag is true.
     */
    public final boolean removeSegment(SpeechBean textBean) {

        if (activeSegments.contains(textBean)) {

            activeSegments.remove(textBean);

            // 表示整个识别是否全部完成
            boolean severalSegmentComplete = false;
            // 剩余参考语音数目为0，且关键字全部匹配时，整个识别可以关闭了。
            if (activeSegments.size() <= 0) {
                // With no keywords, an empty pending list alone completes the pass.
                if (keywordBeans == null || keywordBeans.size() <= 0) {
                    severalSegmentComplete = true;
                } else {
                    severalSegmentComplete = true;
                    for (KeywordBean bean : keywordBeans) {
                        if (!bean.matched) {
                            severalSegmentComplete = false;
                            break;
                        }
                    }
                }
            }

            // 进行广播
            if (listener != null) {
                ((Engine) listener).dispatchResult(this, textBean, null, severalSegmentComplete);
            }

            // 完全关闭处理
            if (severalSegmentComplete) {
                // Stops only after the final result has been dispatched with the complete flag
                // set.
                stop();
            }
            return true;
        }

        return false;
    }

    /**
     * 识别通道关闭事件
     */
    @Override
    public void onChannelClosed(String s, int i) {
        Logger2.debug("DQSpeech", "onChannelClosed: " + s + "," + i);
    }

    /**
     * 识别结束回调
     */
    @Override
    public void onRecognizedCompleted(String taskId, int status_code) {
        Logger2.debug("DQSpeech", "onRecognizedCompleted: " + taskId + "," + status_code);
    }

    /**
     * 识别过程中间结果的回调
     *
     * @param result      识别结果JSON文本
     * @param status_code 状态码
     */
    @Override
    public void onRecognizedResultChanged(String result, int status_code) {
        Logger2.debug("DQSpeech", "onRecognizedResultChanged: " + result + "," + status_code);

        // The extracted text is used only for the log. It starts at the marker itself. Example:
        // {"result":"hi","duration":1} logs {"result":"hi. When a marker is missing, the whole
        // result is logged.
        int textStart = result.indexOf("{\"result\":\"");
        int textEnd = result.indexOf("\",\"dura");
        String text = (textStart >= 0 && textEnd >= textStart) ? result.substring(textStart, textEnd) : result;
        Logger2.debug("DQSpeech", "onRecognizedResultChanged::" + status_code + text);

        // 解析原始文本结果
        try {

            // A missing header makes the next line throw; the catch at the bottom then reports a
            // parse error.
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject header = jsonObject.getJSONObject("header");
            int statusCode = header.getIntValue("status");
            header.getString("task_id");

            // Only status 20000000 goes on to matching. Any other status is reported as
            // Microphone_RunFail, with the code in the description.
            if (statusCode == 20000000) {
                JSONObject payload = jsonObject.getJSONObject("payload");
                if (payload != null) {
                    // The full payload is reported even when its result turns out to be empty.
                    AppReport.report(payload.toJSONString());
                    String newResult = payload.getString("result");
                    // 对结果进行解析
                    if (TextUtils.isEmpty(newResult)) {
                        return;
                    }

                    final String resultText = newResult;

                    // Matching and removeSegment run on the main thread, so they are serialized
                    // with each other. Exceptions thrown inside this runnable happen later and are
                    // not caught by the surrounding try.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // 关键字识别结果回调
                            if (listener != null && !TextUtils.isEmpty(resultText) && keywordBeans != null) {
                                // Every keyword bean receives the same {"text": result} object
                                // with complete set to false. Whether it matches is decided by the
                                // receiver.
                                JSONObject resultJson = MiscUtils.jsonOf("text", resultText);
                                for (KeywordBean bean : keywordBeans) {
                                    ((Engine) listener).dispatchResult(SpeechRecognizer2.this, bean, resultJson, false);
                                }
                            }

                            // 文本表述的识别
                            if (TextUtils.isEmpty(resultText)) {
                                return;
                            }
                            if (textBeans == null) {
                                return;
                            }

                            // 遍历所有的参考语音，文本识别的
                            for (TextMatchBean textBean : textBeans) {

                                boolean matchTextBean = false;

                                // Beans with empty text are reported and skipped, so they can
                                // never complete the pass.
                                if (TextUtils.isEmpty(textBean.text)) {
                                    AppReport.report("空的text");
                                    continue;
                                }

                                // 精确匹配时要求完全相同，否则按包含关系匹配
                                if (textBean.exactMatch) {
                                    // Example: for bean text 打开 and result 请打开门, contains matches
                                    // but exactMatch does not.
                                    matchTextBean = TextUtils.equals(resultText, textBean.text);
                                } else if (resultText.contains(textBean.text)) {
                                    matchTextBean = true;
                                }

                                // 关键字是否匹配上
                                if (matchTextBean) {
                                    // At most one pending bean is consumed per result. A bean that
                                    // was already removed returns false, so the loop moves on to
                                    // the next one.
                                    if (removeSegment(textBean)) {
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }

            } else {

                if (listener != null) {
                    // 识别错误类型
                    InteractiveListener.InteractiveErrorType type = InteractiveListener.InteractiveErrorType.Microphone_RunFail;
                    String description = "错误码:" + statusCode;
                    InteractiveListener interactiveListener = ((Engine) listener).interactiveListener;
                    if (interactiveListener != null) {
                        interactiveListener.onError(type, description);
                    }
                }
            }
        } catch (Throwable e) {

            // 识别出错
            e.printStackTrace();
            // This is nested so that a failure while reporting the error cannot escape the
            // callback.
            try {
                if (listener != null) {
                    // 识别错误类型
                    InteractiveListener.InteractiveErrorType type = InteractiveListener.InteractiveErrorType.Microphone_RunFail;
                    InteractiveListener interactiveListener = ((Engine) listener).interactiveListener;
                    if (interactiveListener != null) {
                        interactiveListener.onError(type, "识别解析发生异常");
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * 识别开始回调
     */
    @Override
    public void onRecognizedStarted() {
        Logger2.debug("DQSpeech", "onRecognizedStarted: ");
    }

    /**
     * task任务失败
     */
    @Override
    public void onTaskFailed(String s, int i) {
        Logger2.debug("DQSpeech", "onTaskFailed: " + s + "," + i);

        // A task failure is reported with the same type and message as a parse failure.
        if (listener != null) {
            // 识别错误类型
            InteractiveListener.InteractiveErrorType type = InteractiveListener.InteractiveErrorType.Microphone_RunFail;
            InteractiveListener interactiveListener = ((Engine) listener).interactiveListener;
            if (interactiveListener != null) {
                interactiveListener.onError(type, "识别解析发生异常");
            }
        }
    }

    /**
     * 音频数据更新回调
     */
    @Override
    public void onUpdate(byte[] s, int i) {
        Logger2.debug("DQSpeech", "onUpdate: " + s + i);

        // 音频数据转发；
        if (resampleDelegate != null) {
            // Audio is forwarded only while the delegate exists.
            resampleDelegate.onUpdate(s, i);
        }
    }


    @Override
    public void setListener(ComponentCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onStageResult(SpeechItem refer, JSONObject resObject) {
        Logger2.debug("DQSpeech", "onStageResult: ");

        // 转发出来
        if (listener != null) {
            ((Engine) listener).dispatchResult(this, refer, resObject, false);
        }
    }


}
