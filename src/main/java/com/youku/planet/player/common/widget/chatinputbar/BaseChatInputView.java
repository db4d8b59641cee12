/*
 * A comment input bar that builds its input module lazily and binds it to an input bar object when
 * input is first opened. onSendClick reports the click, then calls send if the user is logged in.
 * sendWithParams calls prepareInput, which configures a FeedModule.Builder once (tabs, limits,
 * tracking params, theme, permission and send listeners), then on every call re-applies hint,
 * placeholder and tracking params and rebinds. On send, the listener notifies actionListener,
 * hands the input to the CommentCreateCallback's presenter to create the post, then hides the bar.
 * Subclasses change layout, params and backgrounds by overriding getLayoutResId, buildParams,
 * getParam and reset.
 */
package com.youku.planet.player.common.widget.chatinputbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.framework.activity.ActivityProvider;
import app.common.helpers.MiscUtils;
import com.youku.uikit.utils.ActionListener;
import app.format.PlanetUtils;
import app.permission.PermissionUtils;
import app.planet.card.util.span.UserSession;
import app.core.planet.common.data.rx.ReportCaller;
import app.core.planet.input.BaseActivity2;
import app.core.planet.input.ChatActionListener;
import app.core.planet.input.ChatSendListener;
import app.core.planet.input.FeedModule;
import app.core.planet.input.NlsEngine;
import app.core.planet.input.permission.PermissionRequester;
import app.core.planet.input.theme.PlanetTheme;
import app.core.planet.player.comment.create.CommentCreateCallback;
import app.core.planet.player.comment.data.CommentDataHolder;
import app.core.planet.player.comment.data.CreateEmitter;
import app.core.planet.player.comment.data.MaterialResult;
import app.core.planet.player.comment.data.ResultObserver;
import app.comment.create.CommentCreatePresenter;
import app.core.planet.player.utils.callback.create.CreateCallback;
import app.core.planet.player.utils.config.placeholder.PlaceholderConfig;
import app.core.planet.player.utils.track.UtDefaults;
import comment.star.permission.StarAudioPermission;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.planet.input.ChatEditData;
import com.youku.planet.player.create.CreateBuilder;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseChatInputView extends FrameLayout implements View.OnClickListener {

    /**
     * Null until the first prepareInput; once set, later calls skip the whole builder setup.
     */
    public FeedModule feedModule;

    public String hint;

    /**
     * Filled from PlaceholderConfig in init; when non-empty it replaces the module's placeholder
     * on every prepareInput.
     */
    public String placeholderHint = null;

    public View rootView;


    /**
     * Created by builder.build() in prepareInput and null before that; hide, setSendEnable and
     * refresh check for null, getData does not.
     */
    public BaseActivity2 chatInputBar = null;
    public ActionListener actionListener;


    public boolean landscape = false;

    //UT pageName
    public String utPageName;
    //AB
    public String utPageAB;

    /**
     * Merged into the module's UT params on each prepareInput and appended to every report; if
     * setExtendUtMap sets it to null, the merge is skipped.
     */
    public Map<String, String> extendUtMap = new HashMap<>();

    /**
     * Picks the first tab: "text-emoji" adds the text tab with getParam values, "color" adds the
     * colour tab, and any other value adds neither.
     */
    public String defaultTab = "text-emoji";
    public String videoId;
    public String showId;
    public long topicId;
    /**
     * Key handed to the input bar when reading data, setting text and setting extra params.
     */
    public String inputKey = "1";
    /** Panel the input opens with, set by subclasses (e.g. "color"); null keeps defaultTab. */
    public String colorType;
    /** Set by the page while a post is on its way; avatar clicks are ignored then. */
    public boolean busy;
    public CreateCallback callback;
    public NlsEngine nlsListener;
    /**
     * Both limits are copied into the module only when it is first built; later changes don't
     * reach an existing module.
     */
    public int minContentLength = 0;
    public int maxLength = 300;
    public boolean showGif = true;
    public FeedModule.Builder builder;
    public boolean showAudio = false;
    public boolean forceShowSticker = false;
    public boolean showImage;
    public boolean showTopic;//默认隐藏
    /**
     * Written to stickerCount only when positive; 0 leaves it untouched.
     */
    public int maxCount = 0;
    public boolean hideSticker = false;


    public BaseChatInputView(Context context) {
        this(context, null);

    }

    public BaseChatInputView(Context context, AttributeSet attrs) {

        // Passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public BaseChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so any subclass overrides of initView, getLayoutResId
        // or reset run before the subclass's own field initializers.
        init(context);
    }

    /**
     * Common params for the module; the base version holds only videoId, which may be null.
     */
    public Map<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return params;
    }

    /**
     * Returns true only for a logged-in user; otherwise it starts login and returns false.
     */
    public boolean checkLogin() {
        if (!UserSession.isLogin()) {
            UserSession.login();
            return false;
        }
        return true;
    }

    public FeedModule.Builder createBuilder(Activity activity) {
        return FeedModule.Builder.newBuilder(activity);
    }

    /**
     * Returns true when the context is not an Activity or all permissions are granted. Otherwise
     * it requests them with code 802 and returns false, since the result arrives later. It shows
     * at most one toast: the tip at the index of the first permission whose rationale isn't shown,
     * if tips is long enough. With permissions {A, B}, tips {tA} and only B without rationale, no
     * toast appears.
     */
    public static boolean checkPermissions(Context context, String[] permissions, String[] tips) {

        if (context instanceof Activity) {
            boolean allGranted = PermissionUtils.areAllGrantedActivity((Activity) context, permissions);
            if (!allGranted) {
                PermissionUtils.requestPermissions((Activity) context, 802, permissions);
                int length = permissions.length;
                for (int idx = 0; idx < length; ++idx) {
                    String permission = permissions[idx];
                    boolean showRational = ((Activity) context).shouldShowRequestPermissionRationale(permission);
                    if (!showRational && idx < tips.length) {
                        String tip = tips[idx];
                        CollectionUtils.showToast(tip, Toast.LENGTH_SHORT);
                        break;
                    }
                }
                return false;

            } else {
                return true;
            }
        }
        return true;
    }

    public void hide() {
        if (chatInputBar != null) {
            chatInputBar.hide();
        }
    }

    public void prepareInput(Map<String, Object> extraParams) {

        GlobalConfigManager config = GlobalConfigManager.getInstance();
        // A missing config counts as not hiding the enter.
        boolean hideEnter = config != null ? config.getHideEnter() : false;

        // All setup below runs once per view; later changes to showGif, maxLength, defaultTab and
        // similar fields don't affect an existing module.
        if (feedModule == null) {
            // colorType replaces defaultTab before the tab choice below.
            if (colorType != null) {
                defaultTab = colorType;
            }
            HashMap<String, String> params = MiscUtils.newHashMap("isFullScreen", "0");
            params.put("video_id", videoId);
            params.put("show_id", showId);
            params.put("topicid", String.valueOf(topicId));
            params.put("from", "discuss");

            Context context = getContext();
            // Falls back to the top activity when the view's context is not an Activity, for
            // example a wrapped context.
            Activity activity = context instanceof Activity ?
                    (Activity) context :
                    ActivityProvider.getTopActivity();

            builder = createBuilder(activity);

            PlanetTheme theme = PlanetUtils.createPlanetTheme(getContext());
            FeedModule.Builder feedBuilder = builder;

            // Forwards keyboard height changes to nlsListener as read at call time, so it can be
            // set after the module is built; while null, events are dropped.
            NlsEngine nls = new NlsEngine() {

                @Override
                public void onHeightChanged(int keyboardHeight) {
                    NlsEngine listener = nlsListener;
                    if (listener == null) {
                        return;
                    }
                    listener.onHeightChanged(keyboardHeight);
                }
            };

            feedBuilder.module.nlsEngine = nls;

            ChatSendListener sendListener = new ChatSendListener() {

                @Override
                public void onSend(ChatEditData editData) {
                    // Reads the data back from the bar through getData rather than using the
                    // editData argument.
                    ChatEditData data = BaseChatInputView.this.getData();
                    ActionListener listener = BaseChatInputView.this.actionListener;
                    if (listener != null) {
                        ActionEvent event = ActionEvent.obtainEmptyEvent("comment://action_on_send_post_start").withData(data);
                        listener.onAction( event );
                    }

                    TLog.loge("Tag:comment:create", " ChatInputBar:sendPost: dismiss start send post");
                    CreateCallback callback = BaseChatInputView.this.callback;
                    if (callback != null) {
                        // The callback must be a CommentCreateCallback; any other CreateCallback
                        // throws ClassCastException here.
                        CommentCreateCallback createCallback = (CommentCreateCallback) callback;
                        TLog.loge("Tag:comment:create", " :sendData: Start send post");
                        // Reads the input again through the callback's own inputView and converts
                        // it to mixed content.
                        createCallback.editData = createCallback.inputView.getData();
                        ChatEditData editData1 = createCallback.editData;
                        CommentCreatePresenter presenter = createCallback.presenter;
                        List<CreateBuilder.MixedContent> mixedContents = ChatEditData.toMixedContents(editData1);

                        // A topic item is appended only when both ids are positive; topicId 12
                        // with topicType 0 adds none. The ArrayList cast relies on toMixedContents
                        // returning one.
                        if (createCallback.topicId > 0 && createCallback.topicType > 0) {

                            CreateBuilder.MixedContent mixedContent = CreateBuilder.transformTopic(
                                    createCallback.topicId, createCallback.topicType,
                                    createCallback.topicTitle, createCallback.topicCover,
                                    createCallback.topicDesc, createCallback.topicExtra
                            );
                            ((ArrayList) mixedContents).add(mixedContent);
                        }

                        presenter.mixedContents = mixedContents;

                        createCallback.presenter.createTopic();
                        // Hides the bar only when a callback exists; without one, sending just
                        // raises the action event.
                        BaseChatInputView.this.hide();
                    }

                }
            };

            feedBuilder.module.chatActionListener = new ChatActionListener(feedBuilder, sendListener);
            // Permission checks go through the static helper with this view's current context.
            feedBuilder.module.permissionRequester = new PermissionRequester() {
                @Override
                public boolean checkPermissions(String[] permissions, String[] groupNames) {
                    return BaseChatInputView.checkPermissions(BaseChatInputView.this.getContext(), permissions, groupNames);
                }
            };

            // The image limit is fixed at 9 here.
            feedBuilder.module.maxImages = 9;
            String utPageName = getUtPageName();
            feedBuilder.module.utPageName = utPageName;
            String spmAB = getUtPageAB();
            feedBuilder.module.utPageAB = spmAB;
            feedBuilder.module.utParams = params;
            // Default placeholder; replaced below by placeholderHint when that is non-empty.
            feedBuilder.module.placeholder = "\u7406\u6027\u7684\u8ba8\u8bba\u66f4\u4f1a\u88ab\u66f4\u591a\u4eba\u8ba4\u540c\u54e6";
            feedBuilder.module.maxLength = maxLength;
            feedBuilder.module.minLength = minContentLength;

            feedBuilder.setTheme(theme);
            feedBuilder.module.showHeader = false;
            feedBuilder.module.autoShow = true;

            Map<String, String> commonParams = buildParams();
            feedBuilder.module.commonParams = commonParams;


            if ("text-emoji".equals(defaultTab)) {
                builder.addTab("text-emoji");
                Map<String, String> textMap = getParam();
                builder.module.tabParams.put("text-emoji", textMap);
            } else if ("color".equals(defaultTab)) {
                builder.addTab("color");
            }

            if (showImage) {
                FeedModule.Builder builder = this.builder;
                builder.addTab("img");
            }


            if (showGif) {
                FeedModule.Builder builder = this.builder;
                builder.addTab("gif");
                Map<String, String> gifMap = getParam();
                this.builder.module.tabParams.put("gif",gifMap);
            }

            // The audio tab needs both the flag and StarAudioPermission's approval.
            if (showAudio && StarAudioPermission.getInstance().hasPermission()) {
                builder.addTab("audio");
            }

            if (maxCount > 0) {
                builder.module.stickerCount = maxCount;
            }

            // Either forceShowSticker or a topicId of 0 sets both forceSticker and hideSticker, so
            // with topicId 0 the sticker is hidden whatever hideSticker holds.
            if (forceShowSticker || topicId ==0) {
                builder.module.forceSticker = true;
                builder.module.hideSticker = true;
            }

            if (showTopic) {
                builder.addTab("topic");
            }


            if (hideSticker) {
                builder.module.hideSticker = true;
            }


            // The global hide-enter setting removes every tab added above.
            if (hideEnter) {
                builder.module.tabs.clear();
            }



            feedModule = builder.module;
            feedModule.landscape = landscape;
            chatInputBar = builder.build();
        }

        // Runs on each call but only ever sets true; a later false config leaves it set.
        if (hideEnter) {
            feedModule.hideEnter = true;
        }


        // Per-call overrides; empty strings keep the earlier values.
        if (!TextUtils.isEmpty(hint)) {
            feedModule.hint = hint;
        }

        if (!TextUtils.isEmpty(placeholderHint)) {
            feedModule.placeholder = placeholderHint;
        }

        // putAll writes into the same utParams map on every call, so keys pile up across calls
        // unless overwritten.
        if (feedModule.utParams != null && extendUtMap != null) {
            feedModule.utParams.putAll(extendUtMap);
        }

        // Each extra key is copied under its tracking name or removed, so a value from an earlier
        // open does not carry over.
        if (feedModule.utParams != null) {
            copyParam(extraParams, "from", "fromPage");
            copyParam(extraParams, "danmaku_id", "danmu_id");
            copyParam(extraParams, "danmaku_uid", "danmuuid");
        }

        if (chatInputBar != null) {
            chatInputBar.bind(feedModule);
        }


    }


    public void init(Context context) {
        // At construction chatInputBar is still null, so refresh here only runs reset.
        initView(context);
        setPlaceholderHint(PlaceholderConfig.getPlaceholderId(),
                PlaceholderConfig.getPlaceholderText());
        refresh();
    }

    /** Inflates the bar's layout into this view; subclasses find their views after it. */
    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), this);
    }

    /** Re-applies the page theme (backgrounds, then the input bar's theme). */
    public void refreshTheme() {
        refresh();
    }

    /** Colours the bar's backgrounds for the theme; the base view has none of its own. */
    public void updateBackgrounds() {
        reset();
    }

    /** Text shown in the bar's box and the hint key handed to the editor. */
    public void setHint(String text, String hintKey) {
        // Only hintKey is kept; prepareInput copies it into feedModule.hint when non-empty, and
        // text is not stored.
        hint = hintKey;
    }

    public boolean isLogin() {
        return UserSession.isLogin();
    }

    /** Opens the editor: reports the click, asks a logged-out user to log in, else shows the input. */
    public void openEditor() {
        onSendClick();
    }

    /** Opens the input with the panel (tab) shown first, forwarding the extra params. */
    public void openInputPanel(String tab, Map<String, Object> extraParams) {
        // The tab only matters before the module is first built, since prepareInput reads
        // defaultTab only then.
        if (!TextUtils.isEmpty(tab)) {
            defaultTab = tab;
        }
        sendWithParams(null, extraParams);
    }

    public void refresh() {
        // reset runs first, then a fresh theme is created and the bar rebound if it exists.
        reset();
        if (chatInputBar != null) {
            FeedModule feedModule = this.feedModule;
            PlanetTheme theme = PlanetUtils.createPlanetTheme(getContext());
            feedModule.theme = theme;
            chatInputBar.bind(feedModule);
        }
    }

    public void reset() {

    }

    /**
     * 获取所有输入数据
     */
    public ChatEditData getData() {
        // Throws NullPointerException if called before prepareInput has built the bar.
        return chatInputBar.getData(inputKey);
    }

    public Map<String, String> getExtendUtMap() {
        return extendUtMap;
    }

    public int getLayoutResId() {
        return R.layout.comment_input_bottombar_layout;
    }

    /**
     * Values for the text and gif tabs; fandomId is always "0", topicType "3" and showHotTopic
     * "0".
     */
    public Map<String, String> getParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fandomId", String.valueOf(0));
        params.put("show_id", showId);
        params.put("video_id", videoId);
        params.put("topicid", String.valueOf(topicId));
        params.put("topicType", "3");
        params.put("showHotTopic", "0");
        return params;
    }

    public String getUtPageAB() {

        // Empty or null values fall back to UtDefaults; getUtPageName below works the same way.
        if (!TextUtils.isEmpty(utPageAB)) {
            return utPageAB;
        }
        return UtDefaults.pageAB;
    }

    public String getUtPageName() {
        if (!TextUtils.isEmpty(utPageName)) {
            return utPageName;
        }
        return UtDefaults.pageName;
    }

    /**
     * Copies a value from the extra params into the UT params under another key, or removes that key when absent.
     */
    public final void copyParam(Map<String, Object> epamras, String keyFrom, String keyTo) {
        if (epamras != null && epamras.get(keyFrom) != null) {
            feedModule.utParams.put(keyTo, String.valueOf(epamras.get(keyFrom)));
        } else {
            feedModule.utParams.remove(keyTo);
        }
    }

    /**
     * Sends a click or exposure event, with 1 for exposure and 0 for click. spmCD is module + "."
     * + arg1, so module "newpublishtool" with arg1 "clk" gives "newpublishtool.clk".
     */
    public void report(boolean isExpose, String module, String arg1) {
        Map<String, String> extendUt = this.extendUtMap;
        String videoId = this.videoId;
        String showId = this.showId;
        String fandomId = String.valueOf(0);
        String playState = "";

        String loginFrom;
        // loginFrom is filled in only for logged-out users.
        if (UserSession.isLogin()) {
            loginFrom = "";
        } else {
            loginFrom = "playertabcomment";
        }

        String duration = "";
        String progress = "";
        String spm = MiscUtils.joinWithSeparator(module, "_", arg1);
        String spmAB = this.getUtPageAB();
        String spmCD = module + "." + arg1;
        new ReportParams(this.getUtPageName(), spm).
                withSpmAB(spmAB).
                withSpmCD(spmCD).
                append("video_id", videoId).
                append("show_id", showId).
                append("tag_id", fandomId).
                append("topicid", String.valueOf(topicId)).
                append("duration", duration).
                append("progress", progress).
                append("from", landscape ? "fullplayer" : "discuss").
                append("play_state", playState).

                append("pageName", getUtPageName()).
                append("loginFrom", loginFrom).
                append(extendUt).
                report(isExpose ? 1 : 0);

    }

    public void setPlaceholderHint(String id, String hint) {
        // Only the text is kept; the id is not stored.
        placeholderHint = hint;
    }

    public void send() {
        sendWithParams(null, null);
    }

    public void sendWithParams(String text, Map<String, Object> extraParms) {

        // Subscribes the data holder's report caller to an observable built from a new emitter
        // before the input is prepared.
        CommentDataHolder dataHolder = new CommentDataHolder();
        ReportCaller reporter = dataHolder.reportCaller;
        MaterialResult result = new MaterialResult();
        CreateEmitter emitter = new CreateEmitter(result);
        ObservableCreate input = new ObservableCreate(emitter);
        ResultObserver output = new ResultObserver(dataHolder);
        reporter.subscribe(input,output);

        prepareInput(extraParms);

        // Returns early when no bar could be built.
        if (chatInputBar == null) {
            return;
        }

        // Extra params are passed only when non-empty, while the text is always set, including
        // null from send and openInputPanel.
        if (extraParms != null && extraParms.size() > 0) {
            chatInputBar.setExtraParams(inputKey, extraParms);
        }
        chatInputBar.setInputText(inputKey, text);

    }

    @Override
    public void onClick(View v) {

    }

    public void onSendClick() {
        // The click is reported before the login check, so taps from logged-out users are reported
        // too.
        report(false, "newpublishtool", "clk");

        if (isLogin()) {
            CreateCallback callback = this.callback;
            if (callback != null) {
                CommentCreateCallback createCallback = (CommentCreateCallback) callback;
            }
            send();
        } else {
            UserSession.login();
        }
    }

    /**
     * Sending needs a CommentCreateCallback here, because the send listener casts to it.
     */
    public void setCallBack(CreateCallback callback) {
        this.callback = callback;
    }

    public void setContentMin(int min) {
        this.minContentLength = min;
    }

    /**
     * The map is kept by reference; null makes prepareInput skip the UT merge.
     */
    public void setExtendUtMap(Map<String, String> map) {
        this.extendUtMap = map;
    }

    public void setForceShowSticker(boolean flag) {
        this.forceShowSticker = flag;
    }

    /**
     * Read when the module is first built and in report; feedModule.landscape keeps its first
     * value afterwards.
     */
    public void setLandscape(boolean flag) {
        this.landscape = flag;
    }

    public void setOnActionListener(ActionListener listener) {
        this.actionListener = listener;
    }


    /**
     * Does nothing until the bar has been built.
     */
    public void setSendEnable(boolean flag) {
        BaseActivity2 inputBar = this.chatInputBar;
        if (inputBar != null) {
            inputBar.setSendEnable(flag);
        }
    }

    public void setUtPageAB(String ab) {
        this.utPageAB = ab;
    }

    public void setUtPageName(String name) {
        this.utPageName = name;
    }


}
