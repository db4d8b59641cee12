/*
 * Runs a voice input overlay for sending danmaku during playback as a small state machine of inner
 * classes: HideState, BeginState, RecognizingState and ErrorState. Each state implements the State
 * callbacks, such as onRecognitionUpdate, onVolumeChanged and onError, and installs itself as the
 * view's presenter in its onEnter. State changes go through setState, which wraps the new state in
 * a ChangeStateTask run by runOnMainThread, so transitions take place on the main looper. Player
 * and activity events arrive in handleMainThreadEvent, which mostly calls goHide, while a start
 * request schedules a RecycleTask, optionally after a delay. The states share the recognizer, the
 * recognized text, the length limit and three playback flags: BeginState records whether the
 * player was running, and HideState and the activity-resume event read those flags to decide on
 * restarting it. The constructor registers with the player's event bus, and release unregisters
 * and drops pending handler posts.
 */
package app.danmaku.holder;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant.DialogRequestWithRecorder;
import com.hihonor.youku.video.R;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventBus;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.danmaku.login.LoginNavigator;
import app.danmaku.login.LoginService2;
import ad.track.UtTracker;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.receiver.DanmakuManager;
import app.core.service.ServiceLocator;
import app.danmaku.util.ListUtils;
import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import app.permission.PermissionUtils;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.voice.VoiceRecognizer;
import app.widget.loading.LoadingDialogManager;
import lib.permission.PermissionRequest2;
import lib.permission.guide.PermissionHelper;

/**
 * Danmaku voice input plugin, the view is drawn by {@link DanmakuVoiceInputView}.
 *
 * Its logic is split into {@link State}s:
 *
 * <table border="1">
 *     <tr> <th>STATE</th> <th>DESCRIPTION</th> </tr>
 *     <tr> <td>{@link HideState}</td> <td>initial state, the view is hidden.</td> </tr>
 *     <tr> <td>{@link BeginState}</td> <td>voice recognition is starting.</td> </tr>
 *     <tr> <td>{@link RecognizingState}</td> <td>text has been recognized.</td> </tr>
 *     <tr> <td>{@link ErrorState}</td> <td>voice input failed, i.e. network error, no voice input</td> </tr>
 * </table>
 */
public class DanmakuVoiceInputPlugin extends AbsPlugin {
    /**
     * key of the {@link Long} delay in milliseconds in the {@link HashMap} data of the
     * start event.
     */
    private static final String KEY_DELAYED_TIME_IN_MILLIS = "delayedTimeInMillis";

    /** event asking this plugin to start voice input. */
    private static final String REQUEST_DETAIL_START_DANMAKU_VOICE_INPUT = "kubus://detail/notification/start_danmaku_voice_input";

    /**
     * Wraps the change in a ChangeStateTask and passes it to runOnMainThread, so a main-thread
     * caller runs it at once and any other caller gets it posted. goHide, BeginStateRunnable and
     * RecognizingStateRunnable all reach their states through here.
     */
    static void setState(DanmakuVoiceInputPlugin self, State newState) {
        self.runOnMainThread(new ChangeStateTask(self, newState));
    }

    /**
     * runs {@link StateRunnable} with the given error prompt.
     */
    static void showError(DanmakuVoiceInputPlugin self, int errorCode) {
        // errorCode is a string resource id, as BeginState and RecognizingState pass it, and, like
        // setState, the work is deferred to the main thread when called from another thread.
        self.runOnMainThread(new StateRunnable(self, errorCode));
    }

    /**
     * Does nothing when no recognizer exists, so HideState and ErrorState can call it on every
     * entry. Otherwise it cancels the recognizer, stops its dialog request, clears its listener
     * and flags, and dismisses the shared loading dialog that BeginState.onLoading may have shown.
     * It then drops the reference so that the next BeginState.onEnter builds a fresh recognizer.
     */
    static void resetBarrage(DanmakuVoiceInputPlugin self) {
        if (self.barrage != null) {
            self.barrage.cancel();

            // release the recognizer
            VoiceRecognizer recognizer = self.barrage;
            DialogRequestWithRecorder dialogRequest = recognizer.dialogRequest;
            if (dialogRequest != null) {
                dialogRequest.stopDialog();
            }
            // Clearing the listener leaves the released recognizer with no reference back to this
            // plugin.
            recognizer.dialogRequest = null;
            recognizer.listener = null;
            LoadingDialogManager.getInstance().dismiss();
            recognizer.started = false;
            recognizer.recording = false;

            self.barrage = null;
        }
    }

    private static final String TAG = "DanmakuVoiceInputPlugin";

    // manage this service
    Handler mainHandler = new Handler(Looper.getMainLooper());

    // business logic
    DanmakuSession danmakuManager;
    /**
     * Default of 35 characters. BeginState.onEnter resets it to 35 and then replaces it with the
     * word count reported by the danmaku input; recognition updates longer than this are ignored.
     */
    int maxTextLength = 35;
    /**
     * Current recognizer, created lazily in BeginState.onEnter and set to null by resetBarrage, so
     * it is null after HideState or ErrorState has been entered.
     */
    VoiceRecognizer barrage;
    /**
     * Time recorded by BeginState.onLoaded; reset to 0 each time BeginState is entered.
     */
    long promptTime;
    /** last volume the recognizer reported. */
    int status;

    // result state
    String recognizedText;
    /**
     * Set when BeginState accepts its first text, just before switching to RecognizingState; 0
     * after BeginState entry.
     */
    long recognitionStartTime;
    /**
     * Updated by RecognizingState only when the recognized text actually changes.
     */
    long lastUpdateTime;

    // playing state
    boolean resumePlayback;
    /**
     * Set by activity or background pause and before the edit panel opens, so HideState.onEnter
     * leaves playback paused; cleared by BeginState.onEnter and HideState.onEnter.
     */
    boolean pausedByUser;
    /**
     * Copied from resumePlayback on pause, so that the activity-resume event can restart a player
     * that voice input had found playing; cleared after each resume event.
     */
    boolean resumeOnActivity;

    // states
    final DanmakuVoiceInputView layer;
    /**
     * Read by the back-press handler, which treats null as not consumed.
     */
    State state;

    /**
     * Builds the view in the player's layer placeholder, marks the plugin to attach to its parent
     * and enters HideState through goHide, all before it subscribes to the event bus.
     */
    public DanmakuVoiceInputPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);

        layer = new DanmakuVoiceInputView(context.getContext(),
                mPlayerContext.getLayerManager(), mLayerId, mPlayerContext.getPluginManager().getViewPlaceholder(mName));

        this.mAttachToParent = true;
        goHide();
        context.getEventBus().register(this);
    }

    /**
     * Every listed type is delivered with ThreadMode.MAIN, so the handler can touch the view
     * directly; the start request constant is one of them.
     */
    @Subscribe(eventType = {
            REQUEST_DETAIL_START_DANMAKU_VOICE_INPUT,
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://activity/notification/on_activity_pause",
            "kubus://activity/notification/on_activity_resume",
            "kubus://player/notification/background_pause",
            "kubus://multiscreen/notification/notify_multi_screen_will_enter",
    }, threadMode = ThreadMode.MAIN)
    public void handleMainThreadEvent(Event event) {
        switch (event.type) {
            // Player release, new request, destroy and completion all hide the overlay, which
            // releases the recognizer and restarts playback only under HideState's conditions.
            case "kubus://player/notification/on_player_release":
            case "kubus://player/notification/on_new_request":
            case "kubus://player/notification/on_player_destroy":
            case "kubus://player/notification/on_player_completion":
                goHide();
                return;
            // Entering multiscreen hides the overlay in the same way as the player lifecycle
            // events above.
            case "kubus://multiscreen/notification/notify_multi_screen_will_enter":
                goHide();
                return;
            case "kubus://player/notification/on_screen_mode_changed": {
                Object data = event.data;
                // Data that is not an Integer is logged and ignored; any mode other than 1 hides
                // the overlay, so mode 1 is the only one in which voice input stays open.
                if (!(data instanceof Integer)) {
                    Logger2.logDebugWithTag(TAG, "handleScreenModeChangeEvent() - invalid event, do nothing");
                } else {
                    Integer mode = (Integer)event.data;
                    Logger2.logDebugWithTag(TAG, MiscUtils.concatObject("handleScreenModeChangeEvent() - mode:", mode));
                    if (mode.intValue() != 1) {
                        goHide();
                    }
                }
                return;
            }
            // Restarts the player only if the last pause captured resumePlayback as true and the
            // player is not already playing; the flag is cleared either way, so a second resume
            // does nothing.
            case "kubus://activity/notification/on_activity_resume":
                if (this.resumeOnActivity) {
                    Player player = mPlayerContext.getPlayer();
                    if (player != null && !player.isPlaying()) {
                        player.start();
                    }
                }
                this.resumeOnActivity = false;
                break;
            case "kubus://player/notification/background_pause":
            // resumeOnActivity must be copied from resumePlayback before goHide, because
            // HideState.onEnter resets resumePlayback to false. pausedByUser is set for the same
            // reason, so HideState does not restart playback while the activity is in the
            // background.
            case "kubus://activity/notification/on_activity_pause": {
                this.pausedByUser = true;
                this.resumeOnActivity = this.resumePlayback;
                goHide();
                return;
            }
            // The delay comes only from a HashMap entry holding a Long; other data, a missing key
            // or a non-Long value leave it at 0. For example, {delayedTimeInMillis=500L} posts the
            // task 500 ms later, while an Integer 500, zero or a negative value runs it at once.
            case REQUEST_DETAIL_START_DANMAKU_VOICE_INPUT: {
                Object data = event.data;
                long delayedTimeInMillis = 0;
                if (data instanceof HashMap) {
                    data = ((HashMap<String, Object>)data).get(KEY_DELAYED_TIME_IN_MILLIS);
                    if (data instanceof Long ) {
                        delayedTimeInMillis = (Long)data;
                    }
                }

                // The task hops through runOnMainThread again, so it behaves the same whether it
                // runs immediately or from the delayed post.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        runOnMainThread(new RecycleTask(DanmakuVoiceInputPlugin.this));
                    }
                };
                if (delayedTimeInMillis <= 0) {
                    runOnMainThread(task);
                } else {
                    // Delayed posts go to mainHandler, so release's removeCallbacksAndMessages
                    // drops a start that has not fired yet.
                    mainHandler.postDelayed(task, delayedTimeInMillis);
                }
                break;
            }
            default:
                MiscUtils.appendAndLog(MiscUtils.newBuilder("handleMainThreadEvent() - invalid event:"), event.type, TAG);
        }

        return;
    }

    @Subscribe(eventType = {
            "kubus://activity/notification/on_activity_back_press",
    }, priority = 410, threadMode = ThreadMode.MAIN)
    public void handleMainThreadHighPriorityMessage(Event event) {
        switch (event.type) {
            case "kubus://activity/notification/on_activity_back_press":
                // consume the back press if the current state handles it
                boolean isConsumed = (state != null ? state.onBackPressed() : false);
                if (isConsumed) {
                    PlayerContext context = this.mPlayerContext;
                    EventBus bus = null;
                    if (context != null) {
                        bus = context.getEventBus();
                        if (bus != null) {
                            bus.cancelEvent(event);
                            return;
                        }
                    }
                    // Reached only when a state consumed the press but there was no context or bus
                    // to cancel it with; the event is logged and left alone.
                    Logger2.logErrorWithTag(TAG, "cancelEvent() - invalid context, playerContext:" + context + " eventBus:" + bus);
                }
                return;
            default:
                MiscUtils.appendAndLog(MiscUtils.newBuilder("handleMainThreadHighPriorityMessage() - invalid message:"), event.type, TAG);
                return;
        }
    }

    @Override
    public void release() {
        // Clears every pending post on mainHandler, including a delayed start request, and then
        // unregisters from the bus; a null context or bus skips the unregister.
        mainHandler.removeCallbacksAndMessages(null);
        if (this.mPlayerContext != null) {
            EventBus bus = this.mPlayerContext.getEventBus();
            if (bus != null) {
                bus.unregister(this);
            }
        }
    }

    /** state of the voice input flow. */
    public interface State extends DanmakuVoiceInputView.VoiceInputPresenter {
        /**
         * BaseState gives every callback an empty body, so each state overrides only the ones it
         * reacts to.
         */
        void onLoading();

        void onWaitingTimeout();

        void onRecognitionUpdate(String text);

        void onEnter();

        void onError();

        void onLoaded();

        void onVolumeChanged(int volume);

        /**
         * A true result makes handleMainThreadHighPriorityMessage cancel the back-press event.
         */
        boolean onBackPressed();

        /**
         * Only HideState implements this, checking login and microphone permission before
         * beginning.
         */
        void onStart();
    }

    /** abstract state. */
    abstract class BaseState implements State {
        /**
         * Returned by toString; each of the four states sets it in an instance initializer.
         */
        protected String stateName = "BaseState";

        @Override
        public void onLoading() { }

        @Override
        public void onWaitingTimeout() { }

        @Override
        public void onRecognitionUpdate(String text) { }

        @Override
        public void onError() { }

        @Override
        public void onLoaded() { }

        @Override
        public void onVolumeChanged(int volume) { }

        /**
         * The default does not consume back presses, which is the behaviour HideState relies on.
         */
        @Override
        public boolean onBackPressed() { return false; }

        @Override
        public void onEdit() { }

        @Override
        public void onStart() { }

        @Override
        public String toString() {
            return stateName;
        }

        @Override
        public void onSend() { }

        /**
         * Because each state installs itself as presenter, these empty bodies make send, edit and
         * retry do nothing in states that do not override them.
         */
        @Override
        public void onRetry() { }
    }

    /**
     * Starts the speech recognition and prompts the user to speak.
     */
    class BeginState extends BaseState {
        {
            this.stateName = "BeginState";
        }

        @Override
        public void onLoading() {
            // Dismissed again in onLoaded or by resetBarrage, whichever comes first.
            LoadingDialogManager.getInstance()
                    .show(mContext, "正在加载...");
        }

        @Override
        public void onWaitingTimeout() {
            // Nothing was recognized in time, so the no-recognition prompt is shown through the
            // same StateRunnable that showError uses.
            runOnMainThread(new StateRunnable(DanmakuVoiceInputPlugin.this, R.string.danmaku_vi_no_recognition_error_prompt));
        }

        @Override
        public void onRecognitionUpdate(String text) {
            // Text longer than maxTextLength is dropped and BeginState stays as it is; with the
            // default of 35, a 36-character result is ignored.
            if (text.length() > maxTextLength) {
                return;
            }
            // The first accepted text is stored before the switch, because
            // RecognizingState.onEnter reads recognizedText and its length to draw the text and
            // the remaining count.
            recognitionStartTime = System.currentTimeMillis();
            recognizedText = text;
            runOnMainThread(new RecognizingStateRunnable(DanmakuVoiceInputPlugin.this));
        }

        @Override
        public void onEnter() {
            // init data
            recognizedText = null;
            recognitionStartTime = 0;
            lastUpdateTime = 0;
            promptTime = 0;

            // draw UI
            if (!layer.isShow()) {
                layer.show();
            }
            layer.setPresenter2(this);
            Resources resources = layer.getContext().getResources();
            // Every state sets this same group of widgets in full, so none depends on the layout
            // left behind by the previous state.
            layer.volumeIndicator.reset();
            layer.volumeIndicator.setVisibility(View.VISIBLE);
            layer.inputTips.setVisibility(View.GONE);
            layer.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.danmaku_vi_text_size_large));
            layer.inputText.setText(R.string.danmaku_vi_begin_prompt);
            layer.remainCount.setVisibility(View.GONE);
            layer.actionPanel.setVisibility(View.GONE);
            layer.retryButton.setVisibility(View.GONE);

            // hide LEFT_BOTTOM tips
            Event hideTipsEvent = new Event("kubus://player/request/request_left_bottom_tips_force_hide");
            mPlayerContext.getEventBus().post(hideTipsEvent);

            // pause playback and then disable orientation
            Player player = mPlayerContext.getPlayer();
            if (player == null) {
                Log.e(TAG, "pausePlayback() - no player, do nothing");
            } else {
                // resumePlayback records whether the player was running when voice input opened,
                // for HideState to use later; pausedByUser is cleared because a new session
                // starts.
                boolean playing = resumePlayback = player.isPlaying();
                pausedByUser = false;
                // Which advertisement request is posted depends on whether playback was running;
                // orientation is disabled only when a player exists.
                if (playing) {
                    MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", mPlayerContext.getEventBus());
                } else {
                    MiscUtils.postEvent("kubus://advertisement/request/hide_pause_ad", mPlayerContext.getEventBus());
                }
                MiscUtils.postEvent("kubus://screen/notification/orientation_disable", mPlayerContext.getEventBus());
            }

            // force hide control
            Event stickyEvent = mPlayerContext.getEventBus()
                    .getStickyEvent("kubus://player/notification/notify_control_show_change");
            // The sticky event's data is cast to Boolean, and a sticky false is posted only when
            // the control is currently shown, so a hidden control is left untouched.
            boolean visible = stickyEvent != null && ((Boolean) stickyEvent.data).booleanValue();
            if (visible) {
                Event event = new Event("kubus://player/notification/notify_control_show_change");
                event.data = Boolean.FALSE;
                mPlayerContext.getEventBus().postSticky(event);
            }

            // get danmaku session
            DanmakuManager wrapper = null;
            Event managerEvent = new Event("kubus://danmaku/notification/get_danmaku_manager_new");
            // Only a response with code 200 supplies a DanmakuManager; otherwise danmakuManager
            // keeps whatever value it held from an earlier entry.
            Response managerResponse = mPlayerContext.getEventBus().request(managerEvent);
            if (managerResponse != null && managerResponse.code == 200) {
                wrapper = (DanmakuManager) managerResponse.body;
            }
            if (wrapper != null) {
                danmakuManager = wrapper.danmakuSdkConfig;
            }
            // Resetting to 35 before the request means a failed or missing session falls back to
            // the default instead of a stale limit; a body of 20, for example, makes a
            // 21-character result be ignored.
            maxTextLength = 35;
            if (danmakuManager != null && danmakuManager.eventBus != null) {
                DanmakuEvent event = new DanmakuEvent();
                event.mType = "danmakubus://input/get_danmaku_input_max_word_count";
                DanmakuEventResponse response = danmakuManager.eventBus.request(event);
                if (response != null && response.mCode == 200) {
                    maxTextLength = (Integer)response.mBody;
                }
            } else {
                Log.e(TAG, "sendDanmaku() - Danmaku is not initialized, do nothing");
            }

            // start speech recognition
            if (DeviceUtils.isNetworkAvailable()) {
                // The recognizer is built once and reused until resetBarrage drops it.
                // startSilenceMs and endSilenceMs are set to 10000 ms, maxDurationMs to 120000 ms,
                // and a DanmakuPlayerListener bound to this plugin becomes its listener.
                if (barrage == null) {
                    VoiceRecognizer recognizer = new VoiceRecognizer(mContext, "barrage");
                    barrage = recognizer;
                    recognizer.startSilenceMs = 10000;
                    recognizer.endSilenceMs = 10000;
                    recognizer.maxDurationMs = 120000;
                    recognizer.listener = new DanmakuPlayerListener(DanmakuVoiceInputPlugin.this);
                }

                // Called on every entry, including the entry after a retry.
                barrage.startRecognition();
            } else {
                showError(DanmakuVoiceInputPlugin.this, R.string.danmaku_vi_network_error_prompt);
            }
        }

        @Override
        public void onError() {
            // The prompt is chosen by the network state at the moment of the error: the generic
            // error when online, the network error otherwise.
            if (DeviceUtils.isNetworkAvailable()) {
                showError(DanmakuVoiceInputPlugin.this, R.string.danmaku_vi_error_prompt);
            } else {
                showError(DanmakuVoiceInputPlugin.this, R.string.danmaku_vi_network_error_prompt);
            }
        }

        @Override
        public void onLoaded() {
            promptTime = System.currentTimeMillis();
            LoadingDialogManager.getInstance().dismiss();
        }

        @Override
        public boolean onBackPressed() {
            // The close click is tracked only when a session is known; returning true marks the
            // back press as consumed.
            trackClick("danmuspeechclose");
            goHide();
            return true;
        }
    }

    /**
     * {@link BeginState} will goto this state when text is recognized, it shows the
     * recognized text.
     */
    class RecognizingState extends BaseState {
        {
            this.stateName = "RecognizingState";
        }

        @Override
        public void onSend() {
            String text = recognizedText;

            // The source is recorded as speechrec before the text is posted as a send request;
            // with no session or session bus nothing is sent, but the overlay still hides.
            if (danmakuManager != null && danmakuManager.eventBus != null) {
                ListUtils.recordSource("speechrec", danmakuManager);
                DanmakuEvent event = new DanmakuEvent();
                event.mType = "danmakubus://input/send_danmaku_like_input";
                event.mMessage = text;
                danmakuManager.eventBus.post(event);
            } else {
                Log.e(TAG, "sendDanmaku() - Danmaku is not initialized, do nothing");
            }

            goHide();
        }

        @Override
        public void onWaitingTimeout() {
            // Unlike BeginState, a timeout here keeps the recognized text and the action panel,
            // and only swaps the volume indicator for the no-more-recognition tip.
            String prompt = mContext.getString(R.string.danmaku_vi_no_more_recognition_prompt);
            layer.volumeIndicator.reset();
            layer.volumeIndicator.setVisibility(View.GONE);
            layer.inputTips.setText(prompt);
            layer.inputTips.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRecognitionUpdate(String text) {
            // Over-long and unchanged updates both return early, so lastUpdateTime and the view
            // change only on a real update. With a limit of 35 and current text "hi", a repeated
            // "hi" returns, while "hi there" redraws with 35 − 8 = 27 remaining.
            if (text.length() > maxTextLength) {
                return;
            }

            if (TextUtils.equals(recognizedText, text)) {
                return;
            }

            lastUpdateTime = System.currentTimeMillis();
            recognizedText = text;
            layer.updateInputText(recognizedText, maxTextLength - recognizedText.length());
        }

        @Override
        public void onEnter() {
            if (!layer.isShow()) {
                layer.show();
            }
            layer.setPresenter2(this);
            Resources resources = layer.getContext().getResources();
            layer.volumeIndicator.reset();
            layer.volumeIndicator.setVisibility(View.VISIBLE);
            layer.inputTips.setVisibility(View.GONE);
            layer.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.danmaku_vi_text_size_large));
            layer.inputText.setText("");
            layer.remainCount.setVisibility(View.VISIBLE);
            layer.remainCount.setText("");
            layer.actionPanel.setVisibility(View.VISIBLE);
            layer.retryButton.setVisibility(View.GONE);
            // Text and count were blanked above and are now filled from the recognizedText that
            // BeginState stored; a 5-character result under a 35 limit shows 30 remaining.
            layer.updateInputText(recognizedText, maxTextLength - recognizedText.length());
        }

        @Override
        public void onError() {
            if (DeviceUtils.isNetworkAvailable()) {
                showError(DanmakuVoiceInputPlugin.this, R.string.danmaku_vi_error_prompt);
            } else {
                showError(DanmakuVoiceInputPlugin.this, R.string.danmaku_vi_network_error_prompt);
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            // Only RecognizingState forwards volume to the indicator; the other states inherit the
            // empty default.
            layer.volumeIndicator.setVolume(volume);
        }

        @Override
        public boolean onBackPressed() {
            trackClick("danmuspeechclose");
            goHide();
            return true;
        }

        @Override
        public void onEdit() {
            String text = recognizedText;
            // The Bundle carries the text as preset_text and passes resumePlayback along as
            // resume_playback_on_dismiss. pausedByUser is set before goHide so that HideState does
            // not restart the player itself.
            Bundle bundle = new Bundle();
            bundle.putString("preset_text", text);
            bundle.putBoolean("resume_playback_on_dismiss", resumePlayback);
            ListUtils.recordSource("speechrec", danmakuManager);
            Event event = new Event("danmakubus://input/open_danmaku_edit_panel");
            event.data = bundle;
            mPlayerContext.getEventBus().post(event);
            trackClick("danmuspeechedit");
            pausedByUser = true;
            goHide();
        }
    }

    /**
     * Voice input failed, it shows an error prompt and lets the user retry.
     */
    class ErrorState extends BaseState {
        private final int errorCode;
        {
            this.stateName = "ErrorState";
        }

        /**
         * Construct instance.
         *
         * @param errorCode string resource of the error prompt
         */
        public ErrorState(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void onEnter() {
            // release voice service
            resetBarrage(DanmakuVoiceInputPlugin.this);

            // draw prompt
            if (!layer.isShow()) {
                layer.show();
            }
            layer.setPresenter2(this);
            Resources resources = layer.getContext().getResources();
            layer.volumeIndicator.reset();
            layer.volumeIndicator.setVisibility(View.VISIBLE);
            layer.inputTips.setVisibility(View.GONE);
            layer.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.danmaku_vi_text_size_large));
            // TextView.setText(int) takes the value as a string resource id, so errorCode has to
            // be one, as the prompts from BeginState are.
            layer.inputText.setText(errorCode);
            layer.remainCount.setVisibility(View.GONE);
            layer.actionPanel.setVisibility(View.GONE);
            // ErrorState is the only state that shows the retry button; the action panel and
            // remaining count stay hidden.
            layer.retryButton.setVisibility(View.VISIBLE);
            layer.retryImage.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01OYjL4t1lXGwr9jfBD_!!6000000004828-2-tps-72-72.png");
            layer.retryImage.succListener(new IconLoadSuccessListener(layer));
        }

        @Override
        public void onRetry() {
            // Goes straight to BeginState, which builds a new recognizer because resetBarrage
            // cleared the old one when this state was entered; unlike HideState.onStart, no login
            // or permission check is made.
            runOnMainThread(new BeginStateRunnable(DanmakuVoiceInputPlugin.this));
        }

        @Override
        public boolean onBackPressed() {
            trackClick("danmuspeechclose");
            goHide();
            return true;
        }
    }

    /**
     * Initial state, it hides the view and resumes playback paused by voice input.
     */
    class HideState extends BaseState {
        {
            this.stateName = "HideState";
        }

        @Override
        public void onEnter() {
            layer.setPresenter2(this);
            if (layer.isShow()) {
                layer.hide();
            }

            // release voice recognizer
            resetBarrage(DanmakuVoiceInputPlugin.this);

            // resume playback
            Player player = mPlayerContext.getPlayer();
            // Restarts playback only when voice input found it playing, nothing has since marked
            // it as paused by the user, and the player exists and is idle. Both flags are then
            // cleared, so a later HideState entry, such as the constructor's or one from repeated
            // events, does not restart it again.
            if (!pausedByUser && resumePlayback && player != null && !player.isPlaying()) {
                player.start();
            }
            resumePlayback = false;
            pausedByUser = false;
        }

        @Override
        public void onStart() {
            // A logged-out user is sent to login and nothing starts, so voice input has to be
            // started again afterwards.
            if (!ServiceLocator.get(LoginService2.class).isLogin()) {
                ServiceLocator.get(LoginNavigator.class).goLogin(mContext);
                return;
            }

            String[] permission = new String[] { Manifest.permission.RECORD_AUDIO };
            // When RECORD_AUDIO is missing, a guided permission request is made whose granted
            // action runs a RecycleTask; when it is granted, BeginState is entered directly.
            boolean granted = PermissionUtils.areAllGranted(mContext.getApplicationContext(), permission);
            if (!granted) {
                PermissionRequest2 request = PermissionHelper.Requests.create(mPlayerContext.getActivity(), permission);
                request.showGuide = true;
                request.bizName = "Danmaku";
                request.setGrantedAction(new Runnable() {
                    @Override
                    public void run() {
                        runOnMainThread(new RecycleTask(DanmakuVoiceInputPlugin.this));
                    }
                });
                request.request();
            } else {
                runOnMainThread(new BeginStateRunnable(DanmakuVoiceInputPlugin.this));
            }
        }
    }

    /** track click event. */
    private void trackClick(String type) {
        // Clicks are tracked only when a danmaku session is known; the arguments and page name all
        // come from that session apart from the current user id.
        if (danmakuManager == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", danmakuManager.getVid());
        args.put("aid", danmakuManager.getAid());
        args.put("uid",  DanmakuUtils.getCurrentUserId());
        String spm =  ListUtils.buildSpm(danmakuManager, type, false);
        args.put("spm", spm);
        args.put("danmu_mode", danmakuManager.getDanmuMode());
        String pageName = ListUtils.getPageName(danmakuManager);

        ServiceLocator.get(UtTracker.class)
                .utControlClick(pageName, type, args);

    }

    /**
     * A new HideState is created on each call and handed to setState on the main thread.
     */
    final void goHide() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setState(DanmakuVoiceInputPlugin.this, new HideState());
            }
        });
    }

    final void runOnMainThread(Runnable r) {
        // Runs r synchronously on the main looper and posts it to mainHandler from any other
        // thread, so only main-thread callers see the effect before the call returns; posted tasks
        // are dropped by release.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(r);
        } else {
            r.run();
        }
    }
}
