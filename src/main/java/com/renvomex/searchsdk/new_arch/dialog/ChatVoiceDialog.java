/*
 * Shows a voice-input dialog anchored to the bottom of the screen for the chat page, which the
 * back key and outside taps cannot cancel. onCreate builds the window and views, then checks the
 * status of a named downloadable resource: it either starts recognition at once or shows a status
 * message and requests the download. Callbacks in voiceCallback store the latest text in
 * recognizedText and post their UI work through a view; once closed is set they skip the animation
 * and hint work. The send button passes recognizedText to the chat fragment behind sendListener
 * unless that fragment's state machine is still running, then reports a click event. closeDialog
 * is the shared exit path: it cancels recognition and the animation before dismissing.
 */
package com.renvomex.searchsdk.new_arch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.voice.VoiceRecognizer;
import app.voice.callback.RecognizerListener;
import app.unic.util.CollectionUtils;
import app.solid.SolidLoader;
import lib.shared.sdk.solid.request.DownloadRequest2;
import search.dialog.listener.VoiceAnimationStarter;
import search.dialog.listener.VoiceDownloadListener;
import search.dialog.listener.VoiceEmptyHintRunnable;
import search.util.SearchUtils;
import app.search.core.util.EllipsizePreDrawListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;
import com.youku.arch.solid.Status;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.uikit.view.IconFontTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音识别弹窗
 */
public class ChatVoiceDialog extends Dialog implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * When null, pressing send only closes the dialog; when set, onClick reaches the chat fragment
     * by treating it as a SearchChatFragment.VoiceSendHandler.
     */
    public VoiceSendListener sendListener;

    // 语音识别
    public VoiceRecognizer recognizer;

    // 识别文本内容
    public String recognizedText;

    // 弹窗是否已经关闭
    public boolean closed;

    public Context context;

    // 关闭按钮
    public IconFontTextView closeButton;

    // 发送按钮
    public IconFontTextView sendButton;

    // 文本显示
    public YKTextView messageView;

    // 语音按钮显示
    public YKImageView voiceButton;

    // 背景图
    public YKImageView backgroundImage;

    // 麦克风动画
    public LottieAnimationView lottieView;

    public ChatVoiceDialog(Context context) {
        super(context, R.style.SokuCacheDialog);
        this.context = context;
    }

    public void closeDialog() {
        // closed is set before the isShowing check, so later recognizer callbacks stop posting
        // animation work even if the dialog was never shown; a second call changes nothing else.
        this.closed = true;
        if (isShowing()) {
            // 如果在说话，通知语音模块暂停
            if (recognizer != null) {
                recognizer.cancel();
            }
            // 如果麦克风动画还在继续，通知动画取消
            if (lottieView != null && lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            dismiss();
        }
    }

    public void onPrepared() {
    }

    /**
     * None of these callbacks changes a view directly; each posts a Runnable to the view it needs,
     * so the UI work runs on that view's message queue.
     */
    public RecognizerListener voiceCallback = new RecognizerListener() {
        @Override
        public void onStarted() {
            // The closed check keeps a late start event from posting animation work onto a dialog
            // that has already been closed.
            if (lottieView == null || closed) {
                return;
            }
            lottieView.post(new VoiceAnimationStarter(ChatVoiceDialog.this));
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onFinished() {
            if (lottieView == null || closed) {
                return;
            }
            // A finished session and an error post the same VoiceEmptyHintRunnable, so both end in
            // the same handling.
            lottieView.post(new VoiceEmptyHintRunnable(ChatVoiceDialog.this));
        }

        @Override
        public void onVoiceVolume(int vol) {

        }

        @Override
        public void onError() {
            if (lottieView == null || closed) {
                return;
            }
            lottieView.post(new VoiceEmptyHintRunnable(ChatVoiceDialog.this));
        }

        @Override
        public void onResult(final String text) {
            // Stored before any view check, so send always sees the latest result; an empty result
            // overwrites earlier text, and send then shows the ai_voice_empty toast instead of
            // sending.
            recognizedText = text;
            if (messageView == null) {
                return;
            }
            if (!TextUtils.isEmpty(text)) {
                messageView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = messageView;
                        // truncateAt is fixed to START, so the else branch always runs: the text
                        // and the value 2 go to an EllipsizePreDrawListener, and the view's own
                        // ellipsize is cleared before the text is set.
                        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.START;
                        if (truncateAt != TextUtils.TruncateAt.START && truncateAt != TextUtils.TruncateAt.MIDDLE) {
                            textView.setEllipsize(truncateAt);
                        } else {
                            textView.getViewTreeObserver().addOnPreDrawListener(
                                new EllipsizePreDrawListener(textView, truncateAt, text, 2));
                            textView.setEllipsize(null);
                        }
                        textView.setText(text);
                    }
                });

            }
        }
    };

    // 弹窗双按钮
    public final void startListening() {
        // Both buttons become visible on every call, but the recognizer is created, configured and
        // started only on the first call, because nothing here resets it to null.
        sendButton.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);

        // 设置语音录入回调
        if (recognizer == null) {
            // The listener is attached before startRecognition, so the first events of the session
            // reach voiceCallback.
            recognizer = new VoiceRecognizer(getContext(), "chat_voice");
            // Limits are in milliseconds: 60 × 1000 = 60000 ms for the whole session, and 4 × 1000
            // = 4000 ms of silence at the start or the end.
            recognizer.maxDurationMs = 60 * 1000;
            recognizer.endSilenceMs = 4 * 1000;
            recognizer.endSilenceMs = 4 * 1000;
            recognizer.startSilenceMs = 4 * 1000;

            // 设置识别回调
            recognizer.listener = voiceCallback;

            // 开始语音识别
            recognizer.startRecognition();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ift_chat_voice_close) {
            closeDialog();
        } else if (viewId == R.id.ift_chat_voice_send) {
            // With no listener the text has nowhere to go, so send only closes the dialog.
            if (sendListener == null) {
                closeDialog();
                return;
            }
            if (!TextUtils.isEmpty(recognizedText)) {
                SearchChatFragment.VoiceSendHandler sendHandler = (SearchChatFragment.VoiceSendHandler) sendListener;
                // While the previous answer is still running, the method returns before
                // closeDialog, so the dialog and its recognized text stay open for a later tap.
                if (sendHandler.fragment.pageContainer.chatController.stateMachine.isRunning()) {
                    // 上一条还在回答中，弹窗保持打开
                    CollectionUtils.showToast("正在思考中, 请稍后问我", 0);
                    return;
                }
                // The report is built after the send. track_info holds the chat params serialized
                // to a JSON string, and the last argument adds the page info's current send
                // message to a "question_" prefix.
                sendHandler.fragment.doSendMessage(recognizedText);
                Context fragmentContext = sendHandler.fragment.getContext();
                ChatPageInfoValue chatPageInfo = sendHandler.fragment.getChatPageInfo();
                Map<String, String> trackInfo = SearchUtils.buildChatParams(chatPageInfo);
                HashMap<String, String> params = new HashMap<>();
                params.put("track_info", JSON.toJSONString(trackInfo));
                SearchUtils.reportByAction(fragmentContext, "default_click_only", params, "voicequestion", "title", "chatweb",
                    "question_" + chatPageInfo.getCurrentSendMessage());
            } else {
                // Empty or null text shows the empty-voice toast and then falls through to
                // closeDialog.
                CollectionUtils.showToast(getContext().getResources().getString(R.string.ai_voice_empty), 0);
            }
            // Reached after a send or the empty-text toast, but not after the busy toast.
            closeDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.chat_voice_dialog, null);
        setContentView(view);
        view.setFocusableInTouchMode(true);
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // With both cancel paths disabled, only the close and send buttons end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.SokuDialogAnimBottom;
        dialogWindow.setAttributes(lp);

        closeButton = (IconFontTextView) findViewById(R.id.ift_chat_voice_close);
        sendButton = (IconFontTextView) findViewById(R.id.ift_chat_voice_send);
        messageView = (YKTextView) findViewById(R.id.tv_chat_voice_message);
        voiceButton = (YKImageView) findViewById(R.id.iv_chat_voice_button);
        backgroundImage = (YKImageView) findViewById(R.id.iv_chat_voice_dialog_bg);
        lottieView = (LottieAnimationView) findViewById(R.id.iv_chat_voice_lottie);

        // 初始化过程中，隐藏收尾双键
        sendButton.setVisibility(View.GONE);
        // Send stays hidden until startListening runs, so it cannot be pressed while the resource
        // is missing.
        voiceButton.setVisibility(View.GONE);
        SearchUtils.setContentDescriptions(closeButton, "关闭弹窗");
        SearchUtils.setupAccessibility(closeButton);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // 设置背景资源
        backgroundImage.setShowCoverForDynamicImage(true);
        // The transparent cover stands behind the remote background image while it loads; the
        // image and the Lottie animation are fetched by URL on every onCreate.
        backgroundImage.setCoverBackground(getContext().getResources().getDrawable(R.drawable.transparent));
        backgroundImage.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01EyQR2f1L4iM3NH1uw_!!6000000001246-2-tps-1622-812.png");
        lottieView.setAnimationFromUrl("https://gw.alipayobjects.com/os/finxbff/lolita/215b02cb-437b-4146-8ff5-4f604b54566b/lottie-with-images.zip");

        // 配置下载内容
        DownloadRequest2 request = new DownloadRequest2();
        // Recognition needs this named resource. DOWNLOADED or LOADED starts listening at once.
        // UN_KNOW shows a retry message, and any other status shows a loading message; both then
        // request the download with a VoiceDownloadListener bound to this dialog.
        request.name = "AX3DEngineSDK";
        // 加载资源
        Status status = SolidLoader.getStatus(request);
        if (Status.DOWNLOADED.equals(status)
            || Status.LOADED.equals(status)) {
            startListening();
        } else if (Status.UN_KNOW.equals(status)) {
            messageView.setText("资源加载异常，请重试！");
            SolidLoader.download(request,
                new VoiceDownloadListener(this));
        } else {
            messageView.setText("资源加载中，请稍候重试！");
            SolidLoader.download(request,
                new VoiceDownloadListener(this));
        }
    }

    /**
     * 语音输入发送回调
     *
     */
    public interface VoiceSendListener {
        void onDialgoDismiss();

        void onSend(String content);
    }

}
