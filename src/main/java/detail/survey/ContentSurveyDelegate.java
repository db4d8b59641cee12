/*
 * Connects a content survey to the detail page's video player. It loads the survey configuration
 * over the network and parses it on the UI thread. It intercepts play start to show a
 * pre-questionnaire dialog or a camera prompt first. It shows a post-questionnaire dialog when
 * playback completes or the position reaches the end, and it steps through the survey's video
 * list. It also buffers face detection reports and appends them to a per-video file that is
 * registered for upload. The event handlers, dialog listeners and network callback all share the
 * public fields, and the order matters: onRealVideoStart must set currentPlayVid and
 * reportFilePath before onResult keeps any report.
 */
package detail.survey;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.main.arch.request.RequestManager;
import detail.util.CommonUtil;
import detail.util.DetailUtils;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import app.player.halfscreen.HalfScreenCardManager;
import app.main.detail.survey.ui.SurveyListAdapter;
import app.main.detail.survey.ui.SurveyUpdateTask;
import app.main.detail.survey.util.CameraPermission;
import app.main.detail.survey.util.CurrentVideoUtil;
import app.main.detail.survey.util.SurveyFileStore;
import app.main.detail.survey.util.SurveyPlayerController;
import app.main.foundation.api.app.DebugConfig;
import app.main.foundation.api.config.RemoteConfig;
import app.format.PlanetUtils;
import app.player2.Player;
import app.main.playercore.engine.intercept.Interceptor;
import player.intercept.chain.InterceptorChain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.data.Request;
import com.youku.arch.data.Response;
import com.youku.arch.io.IResponse;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.contentsurvey.model.CameraConfig;
import com.youku.newdetail.contentsurvey.model.FaceDetectSaveModel;
import com.youku.newdetail.contentsurvey.model.PlayerPageConfig;
import com.youku.newdetail.contentsurvey.model.PreQuestionGroupConfig;
import com.youku.newdetail.contentsurvey.model.QuestionItemConfig;
import com.youku.newdetail.contentsurvey.model.SurveyConfig;
import com.youku.newdetail.contentsurvey.model.SurveyFileUploadItem;
import com.youku.newdetail.contentsurvey.model.SurveyVideoItem;
import com.youku.newdetail.contentsurvey.ui.ContentSurveyFragment;
import com.youku.newdetail.data.http.mtop.builder.DetailBaseSystemInfo;
import com.youku.newdetail.survey.api.FaceDetectConfig;
import com.youku.newdetail.survey.api.FaceDetectionReportWrapper;
import com.youku.newdetail.survey.api.IFaceDetectCallback;
import com.youku.oneplayer.ModeManager;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKCommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state sits in public mutable fields shared by the interceptor, the subscriber methods, the
 * dialog listeners and the network callback. Most subscribers declare ThreadMode.MAIN, and the
 * network result is moved to the UI thread, so most of this state is changed on the main thread.
 */
public class ContentSurveyDelegate implements IContentSurveyDelegate {
    /**
     * Replaced only when a response parses into a SurveyConfig. If a later load fails or does not
     * parse, the previous configuration stays in use, and every reader checks it for null.
     */
    public SurveyConfig surveyConfig;
    /**
     * Paused and resumed only while faceDetectorReady is true; see onHostPause and onHostResume.
     */
    public QualityAdapter lifecycleHandler = new QualityAdapter();
    public ActivityData2 activityData;
    /**
     * Every use casts this to ContentSurveyFragment, so a host of any other type would throw
     * ClassCastException in loadSurveyConfig or onRealVideoStart.
     */
    public ContentSurveyHost host; // ContentSurveyFragment
    /**
     * Sent as the request parameter in loadSurveyConfig and stored as the actId of upload items.
     * While it is empty, checkCreateSurveyFile registers no file.
     */
    public String contentSurveyId = null;//内容调研的活动id.

    /**
     * 当前半屏类型：1 前贴问卷（答完才能播放），2 前贴问卷（不阻断播放），3/4 后贴问卷（4 为播放完成后）
     */
    public int halfScreenType = 0;

    /**
     * 上一个半屏类型，半屏关闭后重新加载数据时使用。
     */
    public int lastHalfScreenType = 0;
    /**
     * Guard read by showDialog: while true, any further dialog request returns false without
     * showing anything. A button click clears it again.
     */
    public boolean dialogShowing;
    /**
     * Stops the position handler from opening the post-question dialog again for the same video.
     * The handler clears it whenever the position is back below the end value.
     */
    public String lastShownPostQuestionVid = null;
    public ViewGroup container = null;

    //是否弹出过摄像头提示弹窗.
    public boolean hasShowCameraInfo = false;
    /**
     * Read together with hasShowCameraInfo and the runtime permission in needShowCamera.
     */
    public boolean cameraChecked = false;

    /**
     * Set by faceDetectCallback. It gates detector pause and resume and the report upload check.
     */
    public boolean faceDetectorReady = false;
    /**
     * Copied into every saved face detection report.
     */
    public String utdid;

    /**
     * Path of the report file for the video now playing. It stays null until checkCreateSurveyFile
     * registers a file, and onResult drops reports while it is null.
     */
    public String reportFilePath = null;

    /**
     * Last position from the position-change event; -1 until the first event arrives. onResult
     * ignores reports while it is negative and divides it by 1000 to get videoTime.
     */
    public int currentPlayingTime = -1;
    /**
     * Starts as "" so that TextUtils.isEmpty treats the page as having no current video until
     * onRealVideoStart fills it.
     */
    public String currentPlayVid = "";

    /**
     * Buffer of face detection reports. onResult appends to it, and saveReportsToFile serializes
     * and then clears it.
     */
    public List<FaceDetectSaveModel> cachedReports = new ArrayList<>();

    public Fragment fragment;
    /**
     * The secure window flag is applied at construction, so it only takes effect if the fragment
     * already has an activity with a window at that point.
     */
    public ContentSurveyDelegate(Fragment fragment) {
        this.fragment = fragment;
        setWindowSecure();
    }

    /**
     * Acts only on play-start events. It checks the pre-questionnaire first and the camera prompt
     * second. When either dialog is shown it returns without calling proceed2, so the chain stops
     * for that event; otherwise the chain continues.
     */
    public Interceptor playInterceptor = new Interceptor() {
        @Override
        public void intercept(Interceptor.InterceptEvent event) {
            // The event is assumed to be an InterceptorChain; the cast fails for any other
            // InterceptEvent.
            InterceptorChain interceptorChain = (InterceptorChain) event;
            // 只拦截开始播放
            if (interceptorChain.kind != 4) {
                // Every event whose kind is not 4 passes straight through.
                interceptorChain.proceed2();
                return;
            }

            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "mPlayInterceptor,intercept start");
            // The pre-questionnaire wins over the camera prompt, so both dialogs never open from
            // one play start.
            boolean showPreQuestion = needShowPreQuestion();
            if (showPreQuestion) {
                PreQuestionGroupConfig preQuestionConfig =
                        ContentSurveyDelegate.this.surveyConfig == null ? null :
                                surveyConfig.getPreQuestionnaireConfig();
                showPreQuestion(preQuestionConfig); // 前贴问卷
                return;
            }

            boolean showCamera = needShowCamera();
            if (showCamera) {
                CameraConfig cameraConfig = ContentSurveyDelegate.this.surveyConfig == null ? null :
                        surveyConfig.getCameraConfig();
                // A missing camera config is treated as "not watch-after-agree".
                boolean watchAfterAgree = cameraConfig == null ? false :
                        cameraConfig.isWatchAfterAgree();
                showCameraInfo(watchAfterAgree, cameraConfig); // 弹窗
                return;
            }
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "mPlayInterceptor,intercept finish");
            ((InterceptorChain) event).proceed2();
        }
    };

    /**
     * Reads the preview interval from remote config, with a default of 10, and raises it to at
     * least 5. For example, a configured 3 becomes 5 and 12 stays 12. Setup is posted to the UI
     * thread as a FaceDetectorSetupTask and is skipped entirely when the fragment has no activity.
     */
    public static void initFaceDetector(ContentSurveyDelegate delegate, ViewGroup container) {
        FaceDetectConfig faceDetectConfig = new FaceDetectConfig();
        int previewInterval = RemoteConfig.getIntConfig("one_config_detail_page",
                "content_survey_camera_preview_interval", 10);
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "initFaceDetector,configInterval:" + previewInterval);
        previewInterval = Math.max(5, previewInterval); //最小值为5
        faceDetectConfig.setPreviewInterval(previewInterval);

        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "SurveyAtlasUtil.installFaceDetectBundle callback");
        if (delegate.fragment.getActivity() != null) {
            delegate.fragment.getActivity().runOnUiThread(new FaceDetectorSetupTask(delegate, container, faceDetectConfig));
        }
    }

    /**
     * Shows a non-cancelable dialog and returns true only when it was actually shown. The call
     * returns false at once while another dialog is marked as showing. showNoButton picks the
     * two-button style with separate negative and positive handlers; otherwise the single-button
     * style runs the positive handler. contentHeight is in dp.
     */
    public final boolean showDialog(String title, String content, String noBtnText, String yesBtnText,
                               boolean showNoButton, int contentHeight, final View.OnClickListener onNegativeClickListener,
                               final View.OnClickListener onPositiveClickListener) {
        if (Logger2.DEBUG) {
            Logger2.logDebug("detail.survey.ContentSurveyFragmentDelegate", "showDialog mIsShowingDialog:" + dialogShowing + "   showNegative:" + showNoButton);
        }
        if (dialogShowing) {
            return false;
        }

        final YKCommonDialog dialog = new YKCommonDialog(fragment.getActivity(),
                showNoButton ? "dialog_a11" : "dialog_a2");

        // The flag is cleared before the dialog is built and set only after show() succeeds. If
        // building or showing throws, it is reset to false, so the method returns false and later
        // dialogs are not blocked.
        setDialogShowing(false);
        try {
            dialog.m.setText(title);
            TextView contentView = dialog.n;
            contentView.setText(content);
            // Converts the dp height from calcDialogHeight to pixels and fixes the content view's
            // height. Longer text then scrolls inside it with a vertical scroll bar.
            int heightPx = CommonUtil.dipToPx(contentView.getContext(), contentHeight);
            contentView.setHeight(heightPx);
            contentView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
            contentView.setScrollBarSize(30);
            contentView.setVerticalScrollBarEnabled(true);
            contentView.setLineSpacing(0f, 1.2f);

            // Back and outside touches cannot close the dialog, so only the button handlers clear
            // dialogShowing.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (showNoButton) {
                dialog.q.setText(noBtnText);
                dialog.q.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler dismisses the dialog and clears the flag before calling the
                        // caller's listener. This order lets the listener open another dialog
                        // straight away.
                        dialog.cancel();
                        setDialogShowing(false);
                        if (onNegativeClickListener != null) {
                            onNegativeClickListener.onClick(v);
                        }
                    }
                });

                dialog.p.setText(yesBtnText);
                dialog.p.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        setDialogShowing(false);
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onClick(v);
                        }
                    }
                });
            } else {
                // The single-button layout routes its only button to the positive listener; the
                // negative listener is never called in this case.
                dialog.s.setText(yesBtnText);
                dialog.s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        setDialogShowing(false);
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onClick(v);
                        }
                    }
                });
            }
            dialog.show();
            setDialogShowing(true);
        } catch (Exception e) {
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "show dialog error:" + e.getMessage());
            setDialogShowing(false);
        }
        // True only when show() completed without throwing.
        return dialogShowing;
    }

    /**
     * Requests the survey configuration for contentSurveyId. The response callback may arrive off
     * the main thread, so all handling is posted to the activity's UI thread. There it runs in
     * this order: handleLoadSuccess or handleLoadFailure, then the caller's listener, then a
     * SurveyUpdateTask for the host fragment. That task carries the freshly parsed config and the
     * success flag.
     */
    public void loadSurveyConfig(final ResponseListener requestListener) {
        MiscUtils.logTaggedMessage(MiscUtils.newBuilder("refresh data,mContentSurveyId:"), contentSurveyId,
                "DetailPage", "detail.survey.ContentSurveyFragmentDelegate");
        String surveyId = contentSurveyId;
        final ResponseListener callback = new ResponseListener() {
            @Override
            public void onResponse(IResponse iResponse) {
                TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onResponse " + CommonUtil.toJsonString(iResponse));
                IResponse mockResponse = null;
                // 调试时可用本地文件模拟接口返回
                if (DebugConfig.isDebug()) {
                    try {
                        File mockFile = new File(DebugConfig.getContext().getExternalCacheDir(),
                                "youku/detail/debug/mock_file/survey_mock_response.json");
                        byte[] mockResponseData = DetailUtils.readFileBytes(mockFile.getAbsolutePath());
                        if (mockResponseData != null && mockResponseData.length != 0) {
                            if (Logger2.DEBUG) {
                                Logger2.logDebug("DetailFeed", "getMockResponse() - get mock data:" + mockResponseData.length);
                            }
                            // Decodes the file bytes with the platform default charset.
                            String jsonStr = new String(mockResponseData, 0, mockResponseData.length);
                            Response.Builder builder = new Response.Builder();
                            builder.retCode = "SUCCESS";
                            builder.timestamp = System.currentTimeMillis();
                            builder.rawData = jsonStr;
                            builder.jsonObject = JSON.parseObject(jsonStr);
                            mockResponse = new Response(builder);
                        }
                    } catch (Exception e) {
                    }
                }
                IResponse response = mockResponse != null ? mockResponse : iResponse;
                if (response != null) {
                    response.getRawData();
                }
                // With no activity attached, the response is dropped: neither the handlers nor
                // requestListener run, so a caller's cleanup, such as onHalfScreenHide resetting
                // lastHalfScreenType, does not happen.
                if (fragment.getActivity() != null) {
                    final IResponse finalResponse = response;
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null response counts as failure and is still passed to
                            // requestListener.
                            if (finalResponse != null && finalResponse.isSuccess()) {
                                handleLoadSuccess(finalResponse);
                            } else {
                                handleLoadFailure();
                            }
                            if (requestListener != null) {
                                requestListener.onResponse(finalResponse);
                            }
                            // 通知外部数据更新.(ContentSurveyFragment)
                            if (host != null) {
                                // Read after handleLoadSuccess, so the host gets the config just
                                // parsed, or the previous one if parsing failed.
                                SurveyConfig config = surveyConfig;
                                ContentSurveyFragment surveyFragment = (ContentSurveyFragment) host;
                                if (surveyFragment.getActivity() != null) {
                                    boolean success = finalResponse != null && finalResponse.isSuccess();
                                    // Already on the UI thread, this queues the host update as a
                                    // further message, so it runs after the current runnable
                                    // finishes.
                                    surveyFragment.getActivity().runOnUiThread(new SurveyUpdateTask(surveyFragment, config, success));
                                }
                            }
                        }
                    });
                }
            }
        };
        if (Logger2.DEBUG) {
            Logger2.logDebug("detail.survey.SurveyDataUtil", "loadSurveyConfig,  contentSurveyId:" + surveyId);
        }
        RequestManager requestManager = RequestManager.getInstance();
        HashMap params = MiscUtils.newParamMap(3, "", surveyId);
        HashMap<String, Object> dataParams = new HashMap<>(3);
        dataParams.putAll(params);
        // Adds serialized system information to the request parameters built from the survey id.
        dataParams.put("system_info", new DetailBaseSystemInfo().toString());
        Request.Builder requestBuilder = new Request.Builder();
        // Each request gets a fresh id and is sent without a session or the ecode option.
        requestBuilder.requestId = IdGenerator.nextId();
        requestBuilder.apiName = "mtop.youku.usercenter.preactview.getquestionnaireinfo";
        requestBuilder.needSession = false;
        requestBuilder.needEcode = false;
        requestBuilder.dataParams = dataParams;
        requestBuilder.version = "";
        requestManager.request(new Request(requestBuilder), callback);
    }

    /**
     * Parses data.model from the response into surveyConfig. It then decides what to play from
     * lastHalfScreenType, the type of the half-screen card that just closed. With 0, it starts
     * playback only if no video is current. With 3 or 4, it plays the next video only if the
     * player is stopped. With 1 or 2 and no current video, it starts playback unless a blocking
     * pre-questionnaire is still unfinished. Any other non-zero type does nothing.
     */
    private void handleLoadSuccess(IResponse response) {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "handleLoadSuccess");
        JSONObject jsonObject;
        if (response != null && response.getJsonObject() != null) {
            try {
                // A missing data or model object throws here and leaves jsonObject null, so
                // surveyConfig is not replaced.
                jsonObject = response.getJsonObject().getJSONObject("data").getJSONObject("model");
            } catch (Exception e) {
                if (Logger2.DEBUG) {
                    MiscUtils.logException(e, MiscUtils.builderWithException(e, "get biz data error:"),
                            "DetailPage", "detail.survey.ContentSurveyFragmentDelegate");
                }
                jsonObject = null;
            }
        } else {
            jsonObject = null;
        }
        if (jsonObject != null) {
            try {
                surveyConfig = JSON.toJavaObject(jsonObject, SurveyConfig.class);
            } catch (Exception e) {
                if (Logger2.DEBUG) {
                    e.printStackTrace();
                }
                MiscUtils.logException(e, MiscUtils.newBuilder("to java object error:"), "DetailPage",
                        "detail.survey.ContentSurveyFragmentDelegate");
            }
        }
        // Happens only when no configuration has ever parsed; a previously loaded config is used
        // even if this response failed to parse.
        if (surveyConfig == null) {
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "handleLoadFailure");
            return;
        }
        int lastType = lastHalfScreenType;
        boolean handled;
        if (lastType == 0) {
            handled = false;
        } else {
            if (lastType != 1 && lastType != 2) {
                if (lastType == 3 || lastType == 4) {
                    // 后贴问卷关闭后，若播放已结束则播放下一个
                    if (isPlayStopped()) {
                        playNextVideo();
                    }
                }
            } else if (TextUtils.isEmpty(currentPlayVid)) {
                PreQuestionGroupConfig preConfig = surveyConfig == null ? null : surveyConfig.getPreQuestionnaireConfig();
                String nextQuestionUrl = preConfig == null ? null : preConfig.getFirstNotFinishQuestionUrl();
                TLog.loge("detail.survey.SurveyDataUtil", "firstNotFinishUrl:" + nextQuestionUrl);
                MiscUtils.logTaggedMessage(new StringBuilder().append("handleLoadSuccess, nextQuestionUrl:")
                                .append(nextQuestionUrl).append("    mLastShowPreQuestionUrl:"), lastShowPreQuestionUrl,
                        "DetailPage", "detail.survey.ContentSurveyFragmentDelegate");
                PreQuestionGroupConfig config = surveyConfig == null ? null : surveyConfig.getPreQuestionnaireConfig();
                boolean onlyFinishCanPlay = config == null ? false : config.isOnlyFinishCanPlay();
                TLog.loge("detail.survey.SurveyDataUtil", "isPreQuestionOnlyFinishCanPlay:" + onlyFinishCanPlay);
                // Example: the last shown URL is "u1". If the first unfinished URL is still "u1",
                // the user did not finish it, so playback stays held. If it is now "u2", or null,
                // startOrPlayFirstVideo runs.
                if (onlyFinishCanPlay) {
                    String lastUrl = lastShowPreQuestionUrl;
                    if (lastUrl != null && lastUrl.equals(nextQuestionUrl)) {
                        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate",
                                "handleLoadSuccess, current show question not finished, don't auto play video");
                    } else {
                        startOrPlayFirstVideo();
                    }
                } else {
                    startOrPlayFirstVideo();
                }
            }
            handled = true;
        }
        // Only reached for lastHalfScreenType 0, because every non-zero type sets handled to true.
        if (!handled && TextUtils.isEmpty(currentPlayVid)) {
            startOrPlayFirstVideo();
        }
    }

    /**
     * Returns true only when the player's state equals 11. A missing activity data, property
     * provider or player gives false.
     */
    private boolean isPlayStopped() {
        ActivityData2 activityData = this.activityData;
        boolean debug = Logger2.DEBUG;
        if (debug) {
            Logger2.logDebug("detail.survey.SurveyPlayUtil", "isPlayStopped");
        }
        boolean stopped;
        if (activityData != null && activityData.getPropertyProvider() != null) {
            Player player = activityData.getPropertyProvider().getPlayer();
            if (player != null) {
                stopped = 11 == player.getCurrentState();
                if (debug) {
                    Logger2.logDebug("detail.survey.SurveyPlayUtil", "isPlayStopped:" + stopped);
                }
            } else {
                stopped = false;
            }
        } else {
            if (debug) {
                Logger2.logDebug("detail.survey.SurveyPlayUtil", "isPlayStopped, params check error, activityData:" + activityData);
            }
            stopped = false;
        }
        return stopped;
    }

    /**
     * Only logs; the previous surveyConfig, if any, stays in place.
     */
    private void handleLoadFailure() {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "handleLoadFailure");
    }

    /**
     * Marker type with no methods; the delegate casts it to ContentSurveyFragment wherever it
     * needs behaviour from it.
     */
    public interface ContentSurveyHost {
    }

    /**
     * Returns the activity rather than the fragment's own context, and null when the fragment or
     * activity is missing.
     */
    public Context getContext() {
        return fragment == null ? null : fragment.getActivity();
    }

    /**
     * Sets the Android FLAG_SECURE window flag, which blocks screenshots and display on non-secure
     * screens while the survey is open. It does nothing without a window, and any exception is
     * logged and ignored.
     */
    public final void setWindowSecure() {
        try {
            if (fragment != null && fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
                fragment.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            if (Logger2.DEBUG) {
                e.printStackTrace();
            }
            MiscUtils.logException(e, MiscUtils.newBuilder("setSecure, error:"), "DetailPage",
                    "detail.survey.ContentSurveyFragmentDelegate");
        }

    }

    /**
     * 根据文字多少自适应dialog高度
     */
    public final int calcDialogHeight(String content) {
        // Scales the height by 80 per 50 characters and clamps the result to 100–300; showDialog
        // treats it as dp. Example: 100 characters gives 100/50*80 = 160. 10 characters gives 16,
        // which is raised to 100. 500 characters gives 800, which is capped at 300. Null content
        // counts as length 0 and gives 100.
        int baseDialogHeight = 80;
        float maxPerLineCount = 50.0f;
        float magic = 1.0f;
        int contentLength = content == null ? 0 : content.length();
        int contentHeight = (int) (magic * contentLength / maxPerLineCount * baseDialogHeight);
        int minContentHeight = 100;
        int maxContentHeight = 300;
        contentHeight = Math.max(minContentHeight, contentHeight); //100
        contentHeight = Math.min(maxContentHeight, contentHeight); //300
        return contentHeight;
    }

    /**
     * Passing null re-arms the post-question dialog for the next time the position reaches the
     * end.
     */
    public final void setLastShownPostQuestionVid(String vid) {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate",
                MiscUtils.appendAll(MiscUtils.newBuilder("setLastShownPostQuestionVid,  mLastShownPostQuestionVid:"),
                        this.lastShownPostQuestionVid, "", vid));
        this.lastShownPostQuestionVid = vid;
    }

    /**
     * The show event is tracked before the URL check, so it is counted even for an empty URL,
     * which then shows nothing. On the main thread the card opens at once. From other threads it
     * is posted as a HalfScreenWebViewTask, and it is dropped if the fragment has no activity.
     */
    public static void showHalfScreenWebView2(ContentSurveyDelegate delegate, String url) {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "showHalfScreenWebView:" + url);
        DetailUtils.trackSurvey(delegate.currentPlayVid, "halfscreen.show");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.showHalfScreenWebViewNow(url);
        } else {
            if (delegate.fragment == null || delegate.fragment.getActivity() == null) {
                return;
            }
            delegate.fragment.getActivity().runOnUiThread(new HalfScreenWebViewTask(delegate, url));
        }
    }

    /**
     * 在主线程展示半屏界面
     */
    public final void showHalfScreenWebViewNow(final String url) {
        // Must run on the main thread. It changes the player's screen mode before asking the
        // service view to show the URL, and it does nothing when activityData is null.
        if (activityData == null) {
            return;
        }
        if (activityData.getPropertyProvider() != null && activityData.getPropertyProvider().getPlayerContext() != null) {
            ModeManager.changeScreenMode(activityData.getPropertyProvider().getPlayerContext(), 0);
        }
        // The presenter provider is assumed to be DetailPageComponents; the cast fails otherwise.
        if (activityData.getPresenterProvider() != null && ((DetailPageComponents) (activityData.getPresenterProvider())).getServiceView() != null) {
            ((DetailPageComponents) (activityData.getPresenterProvider())).getServiceView().showHalfScreenWebView(url, "");
        }
    }

    /**
     * Plays the entry after the current video in the survey list. The current vid comes from
     * CurrentVideoUtil, not from currentPlayVid, and is matched ignoring case. Example with list
     * [a, b, c]: current b plays c. Current c gives index 3, which is out of range, so nothing
     * plays. An id not in the list gives -1, which fails the nextIndex > 0 test. Null entries are
     * skipped, and a next entry with an empty id plays nothing.
     */
    public final void playNextVideo() {
        ActivityData2 activityData = this.activityData;
        SurveyConfig surveyConfig = this.surveyConfig;
        SurveyVideoItem nextSurvey = null;
        if (surveyConfig != null && surveyConfig.getPlayerPageConfig() != null
                && surveyConfig.getPlayerPageConfig().getVideoInfoList() != null) {
            String currVid = CurrentVideoUtil.getCurrentVid(activityData);
            if (!TextUtils.isEmpty(currVid)) {
                List<SurveyVideoItem> videoInfoList = surveyConfig.getPlayerPageConfig().getVideoInfoList();
                if (DebugConfig.isDebug()) {
                    Logger2.logDebug("detail.survey.SurveyDataUtil", "getCurrPlaySurveyItem, currVid:" + currVid
                            + "    videoInfoList:" + CommonUtil.toJsonString(videoInfoList));
                }
                int nextIndex = -1;
                for (int i = 0; i < videoInfoList.size(); i++) {
                    SurveyVideoItem item = videoInfoList.get(i);
                    if (item != null && currVid.equalsIgnoreCase(item.getVideoId())) {
                        nextIndex = i + 1;
                        break;
                    }
                }
                if (nextIndex > 0 && nextIndex < videoInfoList.size()) {
                    nextSurvey = videoInfoList.get(nextIndex);
                }
            }
        }
        String vid = nextSurvey == null ? null : nextSurvey.getVideoId();
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "playNextVideo ,vid:" + vid);
        if (!TextUtils.isEmpty(vid)) {
            SurveyPlayerController.playVideo(this.activityData, vid);
        }
    }

    /**
     * 有当前视频时继续播放，否则播放列表中的第一个视频
     */
    public final void startOrPlayFirstVideo() {
        // With a current video, this only resumes the existing player. Otherwise it plays the
        // first list entry's id; an empty list, a null first entry or an empty id plays nothing.
        if (!TextUtils.isEmpty(currentPlayVid)) {
            ActivityData2 activityData = this.activityData;
            boolean debug = Logger2.DEBUG;
            if (debug) {
                Logger2.logDebug("detail.survey.SurveyPlayUtil", "start");
            }
            if (activityData != null && activityData.getPropertyProvider() != null) {
                Player player = activityData.getPropertyProvider().getPlayer();
                if (player != null) {
                    player.start();
                }
            } else if (debug) {
                Logger2.logDebug("detail.survey.SurveyPlayUtil", "start, params check error, activityData:" + activityData);
            }
            return;
        }
        SurveyConfig config = surveyConfig;
        if (config != null && config.getPlayerPageConfig() != null && surveyConfig.getPlayerPageConfig().getVideoInfoList() != null) {
            List<SurveyVideoItem> videoInfoList = surveyConfig.getPlayerPageConfig().getVideoInfoList();
            if (videoInfoList != null && videoInfoList.size() > 0) {
                SurveyVideoItem firstItem = videoInfoList.get(0);
                String vid = firstItem == null ? null : firstItem.getVideoId();
                if (!TextUtils.isEmpty(vid)) {
                    SurveyPlayerController.playVideo(this.activityData, vid);
                }
            }
        }
    }

    /**
     * Runs in this order: flush and mark report files, pause the detector, then check whether
     * another half-screen card is visible. If none is, it offers the completion post-question
     * (type 4) without the already-shown check. So it can still appear after the position handler
     * showed one for the same video. If no dialog is offered, the next video plays.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayComplete(Event event) {
        DetailUtils.trackSurvey(currentPlayVid, "video.completion");
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onPlayComplete, mHalfScreenType:" + halfScreenType);

        checkUploadSurveyReport();
        onHostPause();

        boolean otherQuestionShowing = false;
        HalfScreenCardManager serviceView;
        if (activityData != null && activityData.getPresenterProvider() != null
                && (serviceView = ((DetailPageComponents) activityData.getPresenterProvider()).getServiceView()) != null) {
            // A visible card stops both the new dialog and auto-advance; playback then waits for
            // the card to close.
            otherQuestionShowing = serviceView.isHalfScreenCardShowing();
        }

        //其它问卷正在展示，播放完成不展示新问卷也不播放下一个视频
        if (otherQuestionShowing) {
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onPlayComplete, other question is showing");
            return;
        }

        boolean needShowPostQuestion = checkShowPostQuestion(false, 4);
        if (!needShowPostQuestion) {
            playNextVideo();
        }
    }

    /**
     * True only if the pre-questionnaire requires it, the fragment has an activity and there is an
     * unfinished question URL. Then the URL must also differ from the last one shown, or the
     * questionnaire must block playback until finished. Example: a non-blocking questionnaire
     * whose URL "u1" was already shown returns false. The same URL in blocking mode returns true
     * on every play start until the server reports a different first unfinished URL.
     */
    private boolean needShowPreQuestion() {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "check needShowPreQuestion");
        PreQuestionGroupConfig config = surveyConfig == null ? null : surveyConfig.getPreQuestionnaireConfig();
        if (config != null && config.isPlayRequired()) {
            String nextNotFinishUrl = config.getFirstNotFinishQuestionUrl();
            MiscUtils.logTagged("nextNotFinishUrl:", nextNotFinishUrl, "DetailPage", "detail.survey.ContentSurveyFragmentDelegate");

            if (fragment.getActivity() != null && !TextUtils.isEmpty(nextNotFinishUrl)
                    && (!nextNotFinishUrl.equals(lastShowPreQuestionUrl) || config.isOnlyFinishCanPlay())) {
                MiscUtils.logTagged("needShowPreQuestion, true.  nextNotFinishUrl:", nextNotFinishUrl, "DetailPage",
                        "detail.survey.ContentSurveyFragmentDelegate");
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the pre-questionnaire dialog for the first unfinished question URL and sets
     * halfScreenType to 1 for blocking or 2 for non-blocking. The negative button gets a
     * NativeBridge built with the blocking flag, and the positive button a BaseActivity2 built
     * with the URL. Empty server title or description fall back to string resources.
     */
    private void showPreQuestion(PreQuestionGroupConfig preQuestionConfig) {
        Resources resources = DebugConfig.getAppContext().getResources();
        if (preQuestionConfig == null || resources == null) {
            return;
        }
        String nextNotFinishUrl = preQuestionConfig.getFirstNotFinishQuestionUrl();
        if (TextUtils.isEmpty(nextNotFinishUrl)) {
            return;
        }

        halfScreenType = !preQuestionConfig.isOnlyFinishCanPlay() ? 2 : 1;
        boolean cancelPlay = preQuestionConfig.isOnlyFinishCanPlay();
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "showPreQuestion:" +
                CommonUtil.toJsonString(preQuestionConfig) + "  mLastShowPreQuestionUrl:" + lastShowPreQuestionUrl);

        String popTitle = preQuestionConfig.getPrePopTitle(); //前贴弹窗标题
        String popContent = preQuestionConfig.getPrePopDesc(); // 前贴弹窗描述
        String noText = resources.getString(R.string.detail_base_content_survey_question_cancel);
        String yesText = resources.getString(R.string.detail_base_content_survey_question_confirm);
        String title = TextUtils.isEmpty(popTitle) ? resources.getString(R.string.detail_base_content_survey_pre_question_title) : popTitle;
        String content = TextUtils.isEmpty(popContent) ? resources.getString(R.string.detail_base_content_survey_pre_question_content) : popContent;

        showDialog(title, content, noText, yesText, true,
                calcDialogHeight(content), new NativeBridge(this, cancelPlay), new BaseActivity2(this, nextNotFinishUrl));
        // 记录埋点
        DetailUtils.trackPlayerEventOther("dianying.player.qiantanchuang.click", "");
        DetailUtils.trackPlayerEventOther("dianying.player.qiantanchuang.close", "");

        // Recorded even when showDialog declined because another dialog was up;
        // needShowPreQuestion and handleLoadSuccess compare later URLs against it.
        lastShowPreQuestionUrl = nextNotFinishUrl;

    }

    //check need show post question, present post or play the next video.
    public final boolean checkShowPostQuestion(boolean checkLastShownUrl, int videoHalfType) {
        // Returns true when it has gone on to offer the post-questionnaire dialog, even if
        // showDialog then declined; false means no post-question applies. checkLastShownUrl skips
        // a video already offered. The current list entry must exist, must not have status 1 and
        // must have a questionnaire link. Its id must also equal currentPlayVid exactly: the
        // lookup ignores case but this check does not, so "AB" found for "ab" is rejected.
        if (currentPlayVid == null) {
            return false;
        }
        if (checkLastShownUrl && currentPlayVid.equals(lastShownPostQuestionVid)) {
            return false;
        }

        ActivityData2 activityData = this.activityData;
        SurveyConfig surveyConfig = this.surveyConfig;
        SurveyVideoItem currentPlaySurveyItem = null;
        if (surveyConfig != null && surveyConfig.getPlayerPageConfig() != null
                && surveyConfig.getPlayerPageConfig().getVideoInfoList() != null) {
            String currVid = CurrentVideoUtil.getCurrentVid(activityData);
            if (!TextUtils.isEmpty(currVid)) {
                List<SurveyVideoItem> videoInfoList = surveyConfig.getPlayerPageConfig().getVideoInfoList();
                if (DebugConfig.isDebug()) {
                    Logger2.logDebug("detail.survey.SurveyDataUtil", "getCurrPlaySurveyItem, currVid:" + currVid
                            + "    videoInfoList:" + CommonUtil.toJsonString(videoInfoList));
                }
                for (SurveyVideoItem item : videoInfoList) {
                    if (currVid.equalsIgnoreCase(item.getVideoId())) {
                        currentPlaySurveyItem = item;
                        break;
                    }
                }
            }
        }
        final QuestionItemConfig postConfig = currentPlaySurveyItem == null ? null : currentPlaySurveyItem.getPostQuestionnaireConfig();
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "checkShowPostQuestion:" + CommonUtil.toJsonString(currentPlaySurveyItem));
        if (currentPlaySurveyItem == null || currentPlaySurveyItem.getStatus() == 1
                || postConfig == null || TextUtils.isEmpty(postConfig.getQuestionnaireLink())) {
            return false;
        }

        if (currentPlayVid != null && !currentPlayVid.equals(currentPlaySurveyItem.getVideoId())) {
            MiscUtils.logTaggedMessage(MiscUtils.newBuilder("checkShowPostQuestion, not matched vid, mCurrentPlayVid:"),
                    currentPlayVid, "DetailPage", "detail.survey.ContentSurveyFragmentDelegate");
            return false;
        }

        Resources resources = DebugConfig.getAppContext().getResources();
        PlayerPageConfig pageConfig = this.surveyConfig == null ? null : this.surveyConfig.getPlayerPageConfig();
        if (resources == null || pageConfig == null) {
            return false;
        }

        // Marked as shown before the dialog opens, so position events that follow do not try again
        // for this video.
        setLastShownPostQuestionVid(currentPlayVid);

        if (this.activityData != null && this.activityData.getPropertyProvider() != null && this.activityData.getPropertyProvider().getPlayerContext() != null) {
            ModeManager.changeScreenMode(this.activityData.getPropertyProvider().getPlayerContext(), 0);
        }
        // Records which post-question type is open (3 from the position handler, 4 from
        // completion) for the close listener and for onHalfScreenHide.
        this.halfScreenType = videoHalfType;

        String popTitle = pageConfig.getPostPopTitle(); //后贴弹窗标题
        String popContent = pageConfig.getPostPopDesc(); //后贴弹窗内容
        String title = TextUtils.isEmpty(popTitle) ? resources.getString(R.string.detail_base_content_survey_post_question_title) : popTitle;
        String content = TextUtils.isEmpty(popContent) ? resources.getString(R.string.detail_base_content_survey_post_question_content) : popContent;
        String noText = resources.getString(R.string.detail_base_content_survey_question_cancel);
        String yesText = resources.getString(R.string.detail_base_content_survey_question_confirm);
        // Closing a completion (type 4) dialog advances to the next video; a type 3 close only
        // resets the type.
        showDialog(title, content, noText, yesText, true, calcDialogHeight(content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailUtils.trackSurvey(currentPlayVid, "post.question.close");
                DetailUtils.trackPlayerEventWithType("dianying.player.houtanchuang.close", "close", "post");
                if (halfScreenType == 4) {
                    playNextVideo();
                }
                halfScreenType = 0;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailUtils.trackSurvey(currentPlayVid, "post.question.open");
                DetailUtils.trackPlayerEventWithType("dianying.player.houtanchuang.click", "click", "post");
                // Opens the questionnaire link in the half-screen web view; halfScreenType stays
                // set so onHalfScreenHide can pass it to handleLoadSuccess.
                showHalfScreenWebView2(ContentSurveyDelegate.this, postConfig.getQuestionnaireLink());
            }
        });
        DetailUtils.trackPlayerEventOther("dianying.player.houtanchuang.click", "post");
        DetailUtils.trackPlayerEventOther("dianying.player.houtanchuang.close", "post");
        return true;
    }

    /**
     * Needs a camera config and the remote switch "enable_content_survey_camera" equal to "1" (its
     * default), ignoring case; any other value disables the prompt. Then the config must
     * force-open the camera. The prompt must not have been shown yet, or the config must ask for
     * watching after agreement. Finally the camera must be unchecked or lack permission. Example:
     * force-open, already shown and not watch-after-agree gives false.
     */
    private boolean needShowCamera() {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "check needShowCamera");
        boolean needShowCamera = false;
        SurveyConfig surveyConfig = this.surveyConfig;
        CameraConfig cameraConfig = surveyConfig == null ? null : surveyConfig.getCameraConfig();
        if (cameraConfig != null) {
            String enableShowCameraQuestion = RemoteConfig.getStringConfig("one_config_detail_page", "enable_content_survey_camera", "1");
            boolean enableShow = "1".equalsIgnoreCase(enableShowCameraQuestion);
            if (!enableShow) {
                TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "disable show camera by OneConfig");
                return needShowCamera;
            }
            cameraConfig = this.surveyConfig.getCameraConfig();
            if (cameraConfig.isForceOpen()) {
                if (!hasShowCameraInfo || cameraConfig.isWatchAfterAgree()) {
                    if (!cameraChecked || !CameraPermission.hasPermission(fragment.getContext())) {
                        needShowCamera = true;
                        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "needShowCamera:true ");
                    }
                }
            }
        } else {
            needShowCamera = false;
        }
        return needShowCamera;
    }

    /**
     * 展示摄像头开启弹窗
     */
    private void showCameraInfo(boolean watchAfterAgree, CameraConfig cameraConfig) {

        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "showCameraInfo:" + CommonUtil.toJsonString(cameraConfig) + "  mHasShowCameraInfo:" + hasShowCameraInfo);

        // Without app resources no dialog is shown and hasShowCameraInfo stays false. Otherwise
        // the flag is set after showDialog whether or not the dialog appeared. The buttons use
        // FeedModule and ReleaseCallback, each built with watchAfterAgree.
        Resources resources = DebugConfig.getAppContext().getResources();

        if (resources == null) {
            return;
        }

        String popTitle = cameraConfig == null ? null : cameraConfig.getTitle(); //开启摄像头标题
        String popContent = cameraConfig == null ? null : cameraConfig.getContent(); //开启摄像头描述

        String title = TextUtils.isEmpty(popTitle) ? resources.getString(R.string.detail_base_content_survey_camera_question_title) : popTitle;
        String content = TextUtils.isEmpty(popContent) ? resources.getString(R.string.detail_base_content_survey_camera_question_content) : popContent;
        String noText = resources.getString(R.string.detail_base_content_survey_camera_cancel);
        String yesText = resources.getString(R.string.detail_base_content_survey_camera_confirm);
        showDialog(title, content, noText, yesText, true, calcDialogHeight(content), new FeedModule(this,
                watchAfterAgree), new ReleaseCallback(this, watchAfterAgree));
        hasShowCameraInfo = true;

        DetailUtils.trackPlayerEventOther("dianying.player.cameratanchuang.click", "camera");
        DetailUtils.trackPlayerEventOther("dianying.player.cameratanchuang.close", "camera");
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        // Refreshes the current vid from the player first, because checkCreateSurveyFile, list
        // selection and later reports all read it.
        currentPlayVid = CurrentVideoUtil.getCurrentVid(activityData);
        MiscUtils.logTaggedMessage(MiscUtils.newBuilder("onRealVideoStart, mCurrentPlayVid:"), currentPlayVid,
                "DetailPage", "detail.survey.ContentSurveyFragmentDelegate");
        DetailUtils.trackSurvey(currentPlayVid, "video.start");
        checkCreateSurveyFile();

        String vid = currentPlayVid;
        // Highlights the playing video in the host's list by setting the adapter's selected vid;
        // the found index is only logged.
        if (!TextUtils.isEmpty(vid) && host != null) {
            SurveyConfig surveyConfig = this.surveyConfig;
            PlayerPageConfig playerPageConfig = surveyConfig == null ? null : surveyConfig.getPlayerPageConfig();
            List<SurveyVideoItem> videoInfoList = playerPageConfig == null ? null : playerPageConfig.getVideoInfoList();
            if (videoInfoList != null) {
                int selectIndex = -1;
                for (int i = 0; i < videoInfoList.size(); i++) {
                    SurveyVideoItem currentSurveyItem = videoInfoList.get(i);
                    if (currentSurveyItem != null && vid.equalsIgnoreCase(currentSurveyItem.getVideoId())) {
                        selectIndex = i;
                        break;
                    }
                }
                ContentSurveyFragment surveyFragment = (ContentSurveyFragment) host;
                TLog.loge("DetailPage", "ContentSurveyFragment", "onVideoSelected, index:" + selectIndex);
                SurveyListAdapter adapter = surveyFragment.m;
                if (adapter != null) {
                    adapter.selectedVid = vid;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Resumes the detector last, after the report file for this video exists.
        onHostResume();
    }

    /**
     * Ensures a report file exists for the current video and registers it for upload. The name is
     * built from the player's current vid and the uid, and the file goes in a surveyResult folder.
     * That folder is under external files when storage is mounted, otherwise under internal files.
     * An existing file is reused, otherwise it and its parent folders are created.
     */
    private void checkCreateSurveyFile() {
        String vid = currentPlayVid;
        String actId = contentSurveyId;
        String ytdid = PlanetUtils.getUid();
        String fileVid = CurrentVideoUtil.getCurrentVid(activityData);
        Map<String, SurveyFileUploadItem> uploadItems = SurveyFileStore.uploadItems;
        TLog.loge("DetailPage", "detail.survey.FileUtil", "create survey file, vid:" + fileVid + "" + ytdid);
        // An empty uid stays empty, so the next check fails and no file is created for this video.
        if (TextUtils.isEmpty(ytdid)) {
            TLog.loge("DetailPage", "detail.survey.FileUtil", "ytdid == null,set a common vid");
            ytdid = "";
        }
        File newAddSurveyFile = null;
        if (!TextUtils.isEmpty(fileVid) && !TextUtils.isEmpty(ytdid) && DebugConfig.getContext() != null) {
            String fileName = MiscUtils.buildString(MiscUtils.builderOf(fileVid, "_", ytdid, "_"));
            // 优先使用外部存储目录
            String dirPath = Environment.getExternalStorageState().equals("mounted")
                    && DebugConfig.getContext().getExternalFilesDir(null) != null
                    ? MiscUtils.appendTwo(new StringBuilder()
                    .append(DebugConfig.getContext().getExternalFilesDir(null).getAbsolutePath()), File.separator,
                    "surveyResult")
                    : MiscUtils.appendTwo(new StringBuilder().append(DebugConfig.getContext().getFilesDir().getAbsolutePath()),
                    File.separator, "surveyResult");
            String filePath = MiscUtils.appendTwo(MiscUtils.newBuilder(dirPath), File.separator, fileName);
            // File creation and the upload list share the SurveyFileStore class lock, so
            // checkUploadSurveyReport never sees a half-updated list.
            synchronized (SurveyFileStore.class) {
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.isFile()) {
                        newAddSurveyFile = file;
                    } else {
                        File parentFile = file.getParentFile();
                        if (parentFile != null && (parentFile.isDirectory() || parentFile.mkdirs())) {
                            try {
                                if (file.createNewFile()) {
                                    newAddSurveyFile = file;
                                }
                            } catch (Exception e) {
                                if (Logger2.DEBUG) {
                                    e.printStackTrace();
                                }
                                TLog.loge("DetailPage", "detail.survey.FileUtil", "createFile error:" + e);
                            }
                        }
                    }
                }
            }
        }
        TLog.loge("DetailPage", "detail.survey.FileUtil", "create survey file:" + newAddSurveyFile);
        String localFileUrl = newAddSurveyFile == null ? null : newAddSurveyFile.getAbsolutePath();

        // Registers only when the file path, currentPlayVid and contentSurveyId are all non-empty,
        // and only then updates reportFilePath. The stored list is reloaded, keyed by file path so
        // a repeat replaces its entry, and saved back. In the other case the file, or null when
        // none was made, is passed to SurveyFileStore.deleteFile.
        if (!TextUtils.isEmpty(localFileUrl) && !TextUtils.isEmpty(vid) && !TextUtils.isEmpty(actId)) {
            SurveyFileUploadItem fileUploadItem = new SurveyFileUploadItem();
            fileUploadItem.setLocalFileUrl(localFileUrl);
            fileUploadItem.setVid(vid);
            fileUploadItem.setActId(actId);
            reportFilePath = localFileUrl;
            synchronized (SurveyFileStore.class) {
                if (Logger2.DEBUG) {
                    Logger2.logError("detail.survey.FileUtil", "add upload item:" + CommonUtil.toJsonString(fileUploadItem));
                }
                if (!TextUtils.isEmpty(fileUploadItem.getLocalFileUrl())) {
                    SurveyFileStore.loadUploadItems();
                    SurveyFileStore.uploadItems.put(fileUploadItem.getLocalFileUrl(), fileUploadItem);
                    SurveyFileStore.saveUploadItems();
                }
            }
        } else {
            // 删除文件.
            SurveyFileStore.deleteFile(newAddSurveyFile);
        }
    }

    /**
     * Does nothing until the face detector reports success. It first flushes buffered reports into
     * the current file and marks that file with true. It then reloads the upload list and marks
     * every registered path with false, all under the class lock.
     */
    public final void checkUploadSurveyReport() {
        if (faceDetectorReady && fragment != null) {
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "checkUploadSurveyReport");
            saveReportsToFile();
            SurveyFileStore.markFile(reportFilePath, true);
            synchronized (SurveyFileStore.class) {
                SurveyFileStore.loadUploadItems();
                String[] filePaths = SurveyFileStore.uploadItems.keySet().toArray(new String[0]);
                for (int i = 0; i < filePaths.length; i++) {
                    SurveyFileStore.markFile(filePaths[i], false);
                }
            }
        }
    }

    /**
     * The event map must hold an Integer under currentPosition; a missing value fails on unboxing.
     * The end check runs only when the video info's d0() passes. Then the position is compared
     * with the value from K(). Example: with that value at 6000, position 5000 clears the shown
     * vid, and 6000 or later offers the type 3 post-question once.
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionChangeEvent(Event event) {
        Map pos = (Map) event.data;
        if (pos != null) {
            currentPlayingTime = (Integer) pos.get("currentPosition");
            if (activityData != null && activityData.getPropertyProvider() != null) {
                Player player = activityData.getPropertyProvider().getPlayer();
                SdkVideoInfo currentInfo = player == null ? null : player.getVideoInfo();
                if (currentInfo != null && currentInfo.d0()) {
                    int duration = currentInfo.K();
                    if (currentPlayingTime < duration) {
                        setLastShownPostQuestionVid(null);
                    } else {

                        checkShowPostQuestion(true, 3);
                    }
                }
            }
        }
    }

    /**
     * A no-op until the face detector has initialized.
     */
    public final void onHostPause() {
        if (faceDetectorReady && lifecycleHandler != null) {
            lifecycleHandler.onPause();
        }
    }

    //界面可见
    public final void onHostResume() {
        // Called on play start and real video start; a no-op until the detector is ready.
        if (faceDetectorReady && lifecycleHandler != null) {
            lifecycleHandler.onResume();
        }
    }

    /**
     * Appends buffered reports to reportFilePath so that the file grows as one JSON array without
     * a closing bracket. The buffer is cleared first, so reports are dropped when there is no file
     * path. Example: a buffer serialized as [{a},{b}] writes "[{a},{b}" to an empty file. A later
     * flush of [{c}] appends ",{c}".
     */
    public final void saveReportsToFile() {
        String reportJson = CommonUtil.toJsonString(cachedReports);
        cachedReports.clear();
        String filePath = reportFilePath;
        Map<String, SurveyFileUploadItem> uploadItems = SurveyFileStore.uploadItems;
        if (Logger2.DEBUG) {
            Logger2.logInfo("detail.survey.FileUtil", "save report data, filePath" + filePath + "   data:" + reportJson);
        }
        // 以 JSON 数组形式追加写入：首次写入 "["，之后以 "," 分隔
        if (filePath != null && !TextUtils.isEmpty(reportJson)) {
            FileOutputStream stream = null;
            try {
                File file = new File(filePath);
                boolean hasContent = file.exists() && file.length() > 0L;
                // Re-creates the parent folder if it was removed after checkCreateSurveyFile ran.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                String data = reportJson;
                if (!TextUtils.isEmpty(reportJson)) {
                    int indexOf = reportJson.indexOf("[");
                    int lastIndexOf = reportJson.lastIndexOf("]");
                    // Strips the outer brackets of the serialized list so that its items can be
                    // joined to what the file already holds.
                    if (lastIndexOf > indexOf && indexOf >= 0 && lastIndexOf < reportJson.length()) {
                        data = reportJson.substring(indexOf + 1, lastIndexOf);
                    }
                }
                String content = (hasContent ? "," : "[") + data;
                // Opened in append mode; bytes use the platform default charset.
                stream = new FileOutputStream(filePath, true);
                stream.write(content.getBytes());
                stream.flush();
            } catch (IOException e) {
                if (Logger2.DEBUG) {
                    Logger2.logError("detail.survey.FileUtil", "save  exception:" + e);
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        if (Logger2.DEBUG) {
                            e.printStackTrace();
                            Logger2.logError("detail.survey.FileUtil", "close stream exception:" + e);
                        }
                    }
                }
            }
        }
        if (Logger2.DEBUG) {
            Logger2.logError("detail.survey.ContentSurveyFragmentDelegate", "report---->save cache report to file:" + reportJson);
        }
    }

    /**
     * Callbacks from the face detector: the init results switch faceDetectorReady, and onResult
     * buffers reports.
     */
    public IFaceDetectCallback faceDetectCallback = new IFaceDetectCallback() {
        @Override
        public void onError(int errorCode, String s, Object result) {
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "mFaceDetectCallback onError, type:" + errorCode + "  message:" + s);
            DetailUtils.trackSurvey(null, "face.init.error");
            faceDetectorReady = false;
        }

        @Override
        public void onInitSuccess() {
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "mFaceDetectCallback onInitSuccess");
            DetailUtils.trackSurvey(null, "face.init.success");
            faceDetectorReady = true;
        }

        @Override
        public void onResult(FaceDetectionReportWrapper reportWrapper) {
            // Keeps a report only when a position has arrived, a report file exists and a video is
            // playing. It is stamped with the vid, the video time, the current wall-clock time and
            // both ids. Example: position 12345 gives videoTime 12.
            if (!(currentPlayingTime < 0 || reportWrapper == null || reportFilePath == null || TextUtils.isEmpty(currentPlayVid))) {
                FaceDetectSaveModel simpleSaveReport = FaceDetectSaveModel.toSaveModel(reportWrapper);
                if (Logger2.DEBUG) {
                    Logger2.logDebug("detail.survey.ContentSurveyFragmentDelegate", "report---->saveReport:" + CommonUtil.toJsonString(simpleSaveReport));
                }
                simpleSaveReport.vid = currentPlayVid;
                simpleSaveReport.videoTime = currentPlayingTime / 1000;
                simpleSaveReport.time = System.currentTimeMillis();

                String ytdid = PlanetUtils.getUid();
                String utdid = ContentSurveyDelegate.this.utdid;
                simpleSaveReport.ytdid = ytdid;
                simpleSaveReport.utdid = utdid;
                simpleSaveReport.checkSimpleReport();

                // Flushes once more than 10 reports are buffered, before adding the new one. The
                // buffer therefore holds at most 11 entries.
                if (cachedReports.size() > 10) {
                    saveReportsToFile();
                }
                cachedReports.add(simpleSaveReport);
            }
        }
    };

    /**
     * URL of the last pre-questionnaire offered; compared in needShowPreQuestion and
     * handleLoadSuccess to tell a finished question from an unfinished one.
     */
    public String lastShowPreQuestionUrl;

    /**
     * Copies the closing card's type into lastHalfScreenType before reloading, because
     * handleLoadSuccess reads it to choose what to play. The reload listener resets it to 0 only
     * after that handling, while halfScreenType is cleared at once.
     */
    @Subscribe(eventType = "kubus://detailbase/on_half_screen_hide", priority = 1, threadMode = ThreadMode.MAIN)
    public void onHalfScreenHide(Event event) {
        DetailUtils.trackSurvey(currentPlayVid, "halfscreen.hide");
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onHalfScreenHide,  mHalfScreenType:" + halfScreenType);

        lastHalfScreenType = halfScreenType;
        loadSurveyConfig(new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                lastHalfScreenType = 0;
            }
        });
        halfScreenType = 0;

        // Hides any soft keyboard left open by the half-screen page; any exception here, such as a
        // missing view, is ignored.
        try {
            if (!(fragment == null && getContext() == null)) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(fragment.getView().getApplicationWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置弹窗展示状态，避免出现多个弹窗互相遮挡的情况。
     */
    public final void setDialogShowing(boolean visibility) {
        if (Logger2.DEBUG) {
            Logger2.logDebug("detail.survey.ContentSurveyFragmentDelegate", "setDialogShow:" + visibility);
        }
        this.dialogShowing = visibility;
    }

    /**
     * Pausing playback also pauses the face detector, if it is ready.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayPause(Event event) {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onPlayPause,mCurrentPlayVid:" + currentPlayVid + "   mCurrentPlayingTime:" + currentPlayingTime);
        onHostPause();
    }

    /**
     * Each play start resumes the detector, if it is ready.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayStart(Event event) {
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onPlayStart,mCurrentPlayVid:" + currentPlayVid + "   mCurrentPlayingTime:" + currentPlayingTime);
        onHostResume();
    }

    // 对播放速度变化的处理
    @Subscribe(eventType = "kubus://speed/notification/on_player_speed_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSpeedChange(Event event) {
        double speed = -1.0;
        try {
            if (activityData != null && activityData.getPropertyProvider() != null) {
                Player player = activityData.getPropertyProvider().getPlayer();
                if (player != null) {
                    speed = player.getPlaySpeed();
                }
            }
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onSpeedChange, index:" + speed + "   mCurrentPlayingTime:" + currentPlayingTime);
        } catch (Exception e) {
            if (Logger2.DEBUG) {
                e.printStackTrace();
                Logger2.logError("detail.survey.ContentSurveyFragmentDelegate",
                        MiscUtils.appendException(e, MiscUtils.newBuilder("onSpeedChange error:")));
            }
        }
    }

    /**
     * Only logs the seek; a missing map or wrong value types are caught and logged in debug
     * builds.
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        try {
            Map map = (Map) event.data;
            Integer progress = (Integer) map.get("progress");
            Boolean isGesture = (Boolean) map.get("is_gesture");
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onSeekChanged, progress:" + progress + "    isGesture:" + isGesture + "   mCurrentPlayingTime:" + currentPlayingTime);
        } catch (Exception e) {
            if (Logger2.DEBUG) {
                e.printStackTrace();
                Logger2.logError("detail.survey.ContentSurveyFragmentDelegate",
                        MiscUtils.appendException(e, MiscUtils.newBuilder("onSeekChanged error:")));
            }
        }
    }

}
