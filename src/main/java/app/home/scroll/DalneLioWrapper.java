/*
 * Decides, from a per-page config stored in preferences, whether to cover the activity with a
 * full-screen login guide, and builds that guide. prepareGuideConfig loads the config, show count
 * and last show time, and applies the frequency and interval limits. It then inflates the guide,
 * wires its agreement links, skip or close control and login buttons, and records the show.
 * saveSignInfoConfig stores newly fetched configs, which take effect at the next
 * prepareGuideConfig. When Passport reports an intercept page, addBgWrapper starts login instead,
 * and startCloseInterceptTimer counts down 15 seconds, sending a close action to the listener
 * unless a login-page-shown broadcast stops the countdown first.
 */
package app.home.scroll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.loginguide.LoginGuideWrapperBase$2;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.phone.homecms.guide.HomeLoginGuideView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.player.ui.widget.Loading;

import app.log3.Logger2;
import app.localplayer.util.PlayerHelper;
import app.login.LoginInterceptHandler;
import activity.stack.BottomNavManager;
import app.media.util.FileHelper;
import app.core.channel.list.util.ChannelFlags;
import app.passport.account.AccountStore;
import app.core.account.login.listener.LoginListener;
import app.passport.ui.AgreementSpan;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import dalnelio.CloseClickListener;
import dalnelio.DalneLioInitRunnable;
import dalnelio.LoginItemAdapter;
import dalnelio.SignInfoSaver;
import dalnelio.SkipClickListener;

import java.util.HashMap;
import java.util.List;

public class DalneLioWrapper extends dalnelio.DalneLioWrapper {

    /**
     * Static, so all instances share it and it holds the result of whichever prepareGuideConfig
     * ran last; it is true when the frequency and interval limits allow a show or when an
     * intercept page is requested.
     */
    public static boolean shouldShowGuide = false;
    public GenericActivity activity;
    /**
     * 登录引导是否已显示
     */
    public boolean guideShown;
    /**
     * Set by prepareGuideConfig from Passport.isLoadInterceptPage and read by addBgWrapper, so it
     * stays false and the base wrapper is used until prepareGuideConfig has run.
     */
    public boolean loadInterceptPage;
    /**
     * The receiver and the timer are replaced together by each startCloseInterceptTimer call,
     * which first stops and unregisters the previous pair so that only one countdown is live.
     */
    public BroadcastReceiver interceptPageReceiver;
    public CloseInterceptTimer closeInterceptTimer;
    /**
     * Prefix for every preference key, so each page keeps its own config, show count and last show
     * time.
     */
    public String pageKey;
    /**
     * Loaded from preferences by prepareGuideConfig and compared with the config's frequency; it
     * is incremented in memory each time the guide view is built.
     */
    public int showCount = 0;
    /**
     * Time of the last show in epoch milliseconds, read from preferences and compared with the
     * config's intervalTime, which is in seconds.
     */
    public long lastShowTime = 0;

    public DalneLioWrapper(GenericActivity activity,String pageKey) {
        this.activity = activity;
        this.pageKey=pageKey;
    }

    /**
     * With loadInterceptPage set, this starts Passport login with the three intercept flags
     * instead of adding the base background wrapper, then arms the close timer. Any exception is
     * logged and swallowed, so a failure before startCloseInterceptTimer leaves the timer unarmed.
     */
    @Override
    public void addBgWrapper(FrameLayout container, boolean hasInput) {
        try {
            if (loadInterceptPage) {
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "forceStartLoginActivity ");
                HashMap<String, String> extraMap = new HashMap<>();
                extraMap.put("pass_history_page", "true");
                extraMap.put("start_transparent_page", "true");
                extraMap.put("start_intercept_login", "true");
                Passport.startLogin(activity, extraMap);
                startCloseInterceptTimer();
            } else {
                super.addBgWrapper(container, hasInput);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("YKLogin.GuideWrapper", "forceStartLoginActivity error dump", e);
        }
    }

    /**
     * Must run before addBgWrapper, because it sets loadInterceptPage. A missing activity, empty
     * stored JSON or unparsable JSON leaves the config null, and a null config blocks the guide
     * unless an intercept page is requested.
     */
    public void prepareGuideConfig(Context context) {
        JSONObject configData = null;
        if (activity != null && activity.getApplicationContext() != null) {
            String configJson = LoginHelper.getString("home_login_guide_signinfo", pageKey+"configdata", "");
            showCount = LoginHelper.getIntPref("home_login_guide_signinfo", pageKey+"showcount", 0);
            lastShowTime = LoginHelper.getLong("home_login_guide_signinfo", pageKey+"lastshowtime", 0L);
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "config :" + configJson);
            }
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    configData = JSON.parseObject(configJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.config = configData;
        // Only the application context is kept, so the wrapper holds no reference to the context
        // passed in.
        this.context = context.getApplicationContext();
        this.config = configData;
        // These inherited fields are copied from PlayerHelper statics at this moment; loginToken
        // later becomes the operator agreement title and loginSessionId becomes its link.
        phoneNumber = PlayerHelper.lastPlayInfo;
        loginToken = PlayerHelper.lastSpmValue;
        loginSessionId = PlayerHelper.lastLiveId;

        // This local shadows the static field of the same name; the static is always written
        // through the class name below.
        boolean shouldShowGuide = false;

        // With ChannelFlags.huaweiEnabled, the config must also carry a logInType other than "3". A null
        // config never shows the guide.
        if (configData != null && (!ChannelFlags.huaweiEnabled || (configData.containsKey("logInType") && !"3".equals(configData.getString("logInType"))))) {
            // Missing keys count as 0, and a frequency of 0 never passes showCount < newFrequency,
            // so such a config never shows the guide by itself.
            int newFrequency = configData.containsKey("frequency") ? configData.getIntValue("frequency") : 0;
            int intereval = configData.containsKey("intervalTime") ? configData.getIntValue("intervalTime") : 0;
            long now = System.currentTimeMillis();
            long endTime =  configData != null && configData.containsKey("endTime") ? configData.getLongValue("endTime") : 0;
            long startTime =  configData != null && configData.containsKey("startTime") ? configData.getLongValue("startTime") : 0;
            long nowTime = System.currentTimeMillis();
            // enabled is true only when now lies strictly between a nonzero startTime and a
            // nonzero endTime; it is stored in the inherited field and does not feed into
            // shouldShowGuide here.
            boolean isJoinTime = startTime != 0 && nowTime > startTime && endTime != 0 && endTime > nowTime;
            enabled = isJoinTime;
            // With intervalTime 3600 and a last show 30 minutes ago, 1,800,000 ms is not above
            // 3,600,000 ms, so the guide stays hidden even if showCount is below frequency.
            boolean exceedInterval = now - lastShowTime > intereval * 1000L;
            shouldShowGuide = showCount < newFrequency && exceedInterval;
        }
        loadInterceptPage = Passport.isLoadInterceptPage(context);
        // An intercept page forces the guide view even when the frequency or interval checks fail,
        // for example with a null config.
        DalneLioWrapper.shouldShowGuide = shouldShowGuide || loadInterceptPage;

        boolean isInit = Passport.isInit();
        Logger2.logErrorWithTag("YKLogin.GuideWrapper", "showGuideView:" + DalneLioWrapper.shouldShowGuide + " showGuideView:" + shouldShowGuide + " loadInterceptPage:" + loadInterceptPage + " isInit: " + isInit);
        if (DalneLioWrapper.shouldShowGuide && activity != null) {
            // The guide is built only when none is attached yet, so repeated calls do not inflate
            // a second copy.
            if (getHomeDalneLioView() == null) {
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "addDalneLioView");
                BottomNavManager.getInstance().setNavBarVisible(false);

                ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
                // Inflating with a non-null root attaches the layout to the content view and
                // returns that root, so the lookups below search the whole content view.
                ViewGroup dalneLioView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.home_login_guide_layout_v2, contentRoot);
                this.guideView = (HomeLoginGuideView) dalneLioView.findViewById(R.id.home_login_guide);
                guideVideo = dalneLioView.findViewById(R.id.guide_video);
                this.loginContent = (LinearLayout) dalneLioView.findViewById(R.id.login_content);
                this.loginLogo = dalneLioView.findViewById(R.id.login_youku_logo);
                firstContent = dalneLioView.findViewById(R.id.view_login_first_content);
                ImageView firstLogo = (ImageView) dalneLioView.findViewById(R.id.view_login_first_logo);
                ImageView firstBgImage = (ImageView) dalneLioView.findViewById(R.id.view_login_first_bg_image);
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "initViews HomeLoginGuideView is null:" + (this.guideView == null));
                // Posted, so DalneLioInitRunnable runs later on the UI thread, after the inflated
                // views are attached.
                dalneLioView.post(new DalneLioInitRunnable(this));
                loadingView = (Loading) dalneLioView.findViewById(R.id.login_guide_loadding);
                hintText = (TextView) this.guideView.findViewById(R.id.login_tip);
                JSONObject config = this.config;
                String copy;
                // A non-empty copy value in the config replaces the hint text; otherwise the hint
                // keeps the text from the layout.
                if (config != null && config.containsKey("copy")) {
                    copy = this.config.getString("copy");
                } else {
                    copy = "";
                }
                if (!TextUtils.isEmpty(copy)) {
                    hintText.setText(copy);
                }
                // quickLogin decides below whether the operator agreement is appended to the legal
                // text.
                boolean quickLogin = canShowPhoneLogin();
                phoneLoginView = this.guideView.findViewById(R.id.login_phone_num_btn);
                taobaoLoginView = (LinearLayout) this.guideView.findViewById(R.id.login_taobao_btn);
                this.alipayLoginView = (LinearLayout) this.guideView.findViewById(R.id.login_alipay_btn);
                TextView legalDesc = (TextView) this.guideView.findViewById(R.id.login_legal_desc);
                itemRecyclerView = (RecyclerView) this.guideView.findViewById(R.id.login_other_support_view);
                CheckBox protocolCheckBox = (CheckBox) this.guideView.findViewById(R.id.login_protocol_checkbox);
                TUrlImageView bgImage = (TUrlImageView) this.guideView.findViewById(R.id.guide_bgimage);
                bgImage.setImageUrl(FileHelper.toResourceUrl(defaultBgRes));
                bgImage.setErrorImageResId(defaultBgRes);
                // The adapter is given the item RecyclerView and the inherited listener before it
                // is set on that view.
                LoginItemAdapter adapter = new LoginItemAdapter();
                loginItemAdapter = adapter;
                RecyclerView recyclerView = adapter.recyclerView = itemRecyclerView;
                adapter.listener = this.listener;
                recyclerView.setAdapter(adapter);
                itemRecyclerView.setLayoutManager(new SnapLayoutManager(this.guideView.getContext()));
                this.dotContainer = (LinearLayoutCompat) this.guideView.findViewById(R.id.horizontal_card_switch);

                // 协议文案及其中各协议的点击链接
                Resources resources = legalDesc.getResources();
                int linkColor = Color.parseColor("#C5D6E2");
                String agreement = resources.getString(R.string.home_agreement);
                String privacy = resources.getString(R.string.home_privacy);
                String child = resources.getString(R.string.home_login_child);
                // The protocol string is formatted with the three titles, so indexOf can find each
                // title in it below.
                String protocol = resources.getString(R.string.home_login_protocol, agreement, privacy, child);
                AgreementSpan agreementSpan = new AgreementSpan(activity, "https://legal.example/user-agreement.html",
                        agreement, linkColor, null);
                AgreementSpan privacySpan = new AgreementSpan(activity, "https://legal.example/privacy-policy.html",
                        privacy, linkColor, null);
                AgreementSpan childSpan = new AgreementSpan(activity, "https://legal.example/child-protection.html",
                        child, linkColor, null);
                String operatorAgreement;
                // The operator agreement title, wrapped in title brackets, is added only when
                // quick login is possible and loginToken is non-empty; otherwise it is empty and
                // adds nothing to the text.
                if (quickLogin && !TextUtils.isEmpty(loginToken)) {
                    operatorAgreement = "\u300a" + loginToken + "\u300b";
                } else {
                    operatorAgreement = "";
                }
                AgreementSpan operatorSpan = new AgreementSpan(activity, loginSessionId, operatorAgreement, linkColor, null);
                String legalText = protocol + operatorAgreement;
                SpannableString spannable = new SpannableString(legalText);
                // Each span covers the first occurrence of its title in the text; flag 18 is
                // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                int agreementStart = legalText.indexOf(agreement);
                spannable.setSpan(agreementSpan, agreementStart, agreement.length() + agreementStart, 18);
                int privacyStart = legalText.indexOf(privacy);
                spannable.setSpan(privacySpan, privacyStart, privacy.length() + privacyStart, 18);
                int childStart = legalText.indexOf(child);
                spannable.setSpan(childSpan, childStart, child.length() + childStart, 18);
                // The guard means a failure while placing the operator span still lets the text be
                // set; with an empty title, indexOf returns 0 and the span has zero length.
                try {
                    int operatorStart = legalText.indexOf(operatorAgreement);
                    spannable.setSpan(operatorSpan, operatorStart, operatorAgreement.length() + operatorStart, 18);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                legalDesc.setText(spannable);
                // A zero highlight colour hides the tap highlight, and LinkMovementMethod lets
                // clickable spans in the text respond to taps.
                legalDesc.setHighlightColor(0);
                legalDesc.setMovementMethod(LinkMovementMethod.getInstance());

                // 跳过或关闭按钮
                ViewGroup guideRoot = this.guideView;
                visitorEnter = (TextView) guideRoot.findViewById(R.id.visitor_enter);
                closeButton = (ImageView) guideRoot.findViewById(R.id.login_guide_close);
                JSONObject skipConfig = this.config;
                // skipOrClose defaults to 1 when it is absent; only 2 shows the close button, and
                // any other value shows the skip text.
                if ((skipConfig != null && skipConfig.containsKey("skipOrClose") ? this.config.getIntValue("skipOrClose") : 1) == 2) {
                    visitorEnter.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    HashMap<String, String> closeParams = new HashMap<>();
                    closeParams.put("spm", "a2h21.12991857.close.1");
                    closeButton.setOnClickListener(new CloseClickListener(this, closeParams));
                } else {
                    visitorEnter.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
                    Drawable skipDrawable = guideRoot.getResources().getDrawable(R.drawable.home_login_guide_skip);
                    int skipSize = guideRoot.getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds are first
                    // set to a square of resource_size_12 pixels.
                    skipDrawable.setBounds(0, 0, skipSize, skipSize);
                    visitorEnter.setCompoundDrawables(null, null, skipDrawable, null);
                    HashMap<String, String> skipParams = new HashMap<>();
                    skipParams.put("spm", "a2h21.12991857.skip.1");
                    visitorEnter.setOnClickListener(new SkipClickListener(this, skipParams));
                }

                // Under ChannelFlags.huaweiEnabled, the login buttons are refreshed at once only
                // for a returning user. For a first login, Passport.service.isHuaweiLogin is
                // queried with LoginGuideWrapperBase$2 as the callback, and refreshView is not
                // called here.
                if (ChannelFlags.huaweiEnabled) {
                    List<Object> loginListeners = Passport.loginListeners;
                    boolean firstLogin;
                    try {
                        // firstLogin is true when the local AccountStore has no last account, or
                        // when the passport service reports a first login once it is initialised;
                        // the uninitialised case and any throwing case count as not a first login.
                        if (Passport.useLocalAccount) {
                            Context appContext = Passport.appContext;
                            firstLogin = TextUtils.isEmpty(AccountStore.getInstance(appContext).getLastAccount());
                        } else if (Passport.checkInit(Passport.InitState.WITHOUT_INIT_ACCOUNT_HANDLER)) {
                            firstLogin = Passport.service.firstLogin();
                        } else {
                            firstLogin = false;
                        }
                    } catch (Throwable e) {
                        Passport.reportError(e, "");
                        firstLogin = false;
                    }
                    if (firstLogin) {
                        LoginGuideWrapperBase$2 huaweiCallback = new LoginGuideWrapperBase$2(this);
                        try {
                            if (Passport.checkInit(Passport.InitState.INIT_LAZY_NEED)) {
                                Passport.service.isHuaweiLogin(huaweiCallback);
                            }
                        } catch (Throwable e) {
                            Passport.reportError(e, "isHuaweiLogin");
                        }
                    } else {
                        refreshView();
                    }
                } else {
                    refreshView();
                }

                boolean isInterceptPage = Passport.isLoadInterceptPage(dalneLioView.getContext());
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "initViews isLoadInterceptPage:" + isInterceptPage);
                // This runs after the skip or close choice, so an intercept page hides both
                // controls and all guide content and leaves only firstContent visible.
                if (isInterceptPage) {
                    firstContent.setVisibility(View.VISIBLE);
                    guideVideo.setVisibility(View.GONE);
                    this.loginLogo.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                    this.loginContent.setVisibility(View.GONE);
                    visitorEnter.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                } else {
                    firstContent.setVisibility(View.GONE);
                }

                // showCount is raised before ShowCountUpdater is queued as a CPU task, and the
                // bundle flag marks the guide as showing in the activity context.
                guideShown = true;
                showCount++;
                activity.getActivityContext().runTask("DalneLioWrapper-writeConfigData", TaskType.CPU, Priority.NORMAL, new ShowCountUpdater(this));
                activity.getActivityContext().getBundle().putBoolean("is_login_guide_showing",true);
            }
        }
    }

    /**
     * Does its work on a CPU task and only when DebugConfig.getConfig() is non-null. A config that
     * parses and differs from the stored one replaces it and resets the show count to 0, which
     * restarts the frequency limit, while lastshowtime and so the interval still apply.
     * SignInfoSaver then runs on the TaskScheduler executor whether the config changed or not.
     * Empty or unparsable input stores nothing.
     */
    public void saveSignInfoConfig(String configJson) {
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("YKLogin.GuideWrapper", "这里拿到了配置文件 " + configJson);
        }
        activity.getActivityContext().runTask("DalneLioWrapper-signInfoConfig", TaskType.CPU, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.getConfig() != null) {
                    try {
                        if (!TextUtils.isEmpty(configJson)) {
                            String oldConfig = LoginHelper.getString("home_login_guide_signinfo", pageKey+"configdata", "");
                            JSONObject configdata = JSON.parseObject(configJson);
                            if (configdata != null) {
                                if (!configJson.equals(oldConfig)) {
                                    LoginHelper.putString("home_login_guide_signinfo", pageKey+"configdata", configJson);
                                    LoginHelper.putIntPref("home_login_guide_signinfo", pageKey+"showcount", 0);
                                }
                                TaskScheduler.getExecutor().execute(new SignInfoSaver(DalneLioWrapper.this,configdata));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Synchronized, and each call replaces any previous timer and receiver. The receiver is
     * registered before the timer starts, so a login-page-shown broadcast during the countdown
     * stops it; without that broadcast, the timer reaches zero after 15000 / 500 = 30 ticks and
     * sends close to the listener.
     */
    public final synchronized void startCloseInterceptTimer() {
        try {
            if (closeInterceptTimer != null) {
                closeInterceptTimer.stop();
            }
            if (interceptPageReceiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(interceptPageReceiver);
            }
            closeInterceptTimer = new CloseInterceptTimer(15000L, 500L, listener) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // On the tick that brings millisLeft to 0, the receiver is unregistered before
                    // the finishing tick calls the listener.
                    if (millisLeft <= 0) {
                        LocalBroadcastManager.getInstance(activity).unregisterReceiver(interceptPageReceiver);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_passport_login_page_show");
            interceptPageReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String action = intent.getAction();
                        Logger2.logErrorWithTag("YKLogin.GuideWrapper", "onReceive action:" + action + " mCloseInterceptPageDownTimer:" + closeInterceptTimer);
                        if (TextUtils.equals(action, "action_passport_login_page_show")) {
                            CloseInterceptTimer timer = closeInterceptTimer;
                            if (timer != null) {
                                timer.stop();
                                // Only this broadcast action stops the countdown; stopping clears
                                // the timer's listener, so no close action is sent afterwards.
                                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithTag("YKLogin.GuideWrapper", "startCloseInterceptPageDownTimer onReceive error", e);
                    }

                }
            };
            LocalBroadcastManager.getInstance(activity).registerReceiver(interceptPageReceiver, intentFilter);
            closeInterceptTimer.start();

            Logger2.logErrorWithTag("YKLogin.GuideWrapper", "startCloseInterceptPageDownTimer start");
        } catch (Exception e) {
            Logger2.logErrorWithTag("YKLogin.GuideWrapper", "startCloseInterceptPageDownTimer error", e);
        }
    }

    /**
     * A countdown built on Handler: the implicit no-argument Handler constructor binds it to the
     * Looper of the thread that creates it, and its ticks run there. Each message subtracts
     * tickMillis from millisLeft; once millisLeft is at or below 0, the next message casts the
     * listener to LoginInterceptHandler and calls handleLoginAction("close", false). A listener of
     * another type fails the cast, and the error is only logged.
     */
    public static class CloseInterceptTimer extends Handler {

        private static final int MSG_COUNT_DOWN = 1;

        public static final int NONE = 0;
        public final long totalMillis;
        public final long tickMillis;
        public long millisLeft;
        /**
         * Volatile and set only by stop(); handleMessage checks it under the lock to end the
         * countdown.
         */
        public volatile boolean stopped = false;
        public DalneLioWrapper.GuideActionListener listener;

        /**
         * @param totalMillis 总时长，毫秒
         * @param tickMillis  间隔时间，毫秒
         */
        public CloseInterceptTimer(long totalMillis, long tickMillis, DalneLioWrapper.GuideActionListener listener) {
            this.totalMillis = totalMillis;
            this.tickMillis = tickMillis;
            this.listener = listener;

            millisLeft = totalMillis;
        }

        /**
         * 开始
         */
        public synchronized void start() {
            // Starting works only before the first tick, while millisLeft still equals
            // totalMillis; a timer that has ticked cannot be restarted, so a new instance is
            // needed.
            if (millisLeft != totalMillis) {
                Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "start faild");
                return;
            }
            sendEmptyMessageDelayed(MSG_COUNT_DOWN, tickMillis);
            Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "start success");
        }

        /**
         * 停止
         */
        public final synchronized void stop() {
            // Removing all callbacks and messages and clearing the listener means a finishing tick
            // that was already queued can no longer send close.
            Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "stop seconds left:" + millisLeft / 1000F);
            stopped = true;
            removeCallbacksAndMessages(null);
            listener = null;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // With 15000 and 500, the first tick arrives 500 ms after start and each tick
                    // subtracts 500. The 30th tick leaves 0 and queues an immediate finishing
                    // tick, which calls the listener about 15 s after start.
                    boolean isFinish = millisLeft <= 0;
                    if (isFinish) {//倒计时结束
                        Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "onFinish");
                        try {
                            DalneLioWrapper.GuideActionListener listener = this.listener;
                            if (listener != null) {
                                ((LoginInterceptHandler) listener).handleLoginAction("close", false);
                            }
                        } catch (Exception e) {
                            Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "onFinish error", e);
                        }
                    } else {//继续倒计时
                        millisLeft -= tickMillis;
                        synchronized (this) {
                            isFinish = millisLeft <= 0;
                            Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "onCountDown seconds left: " + millisLeft / 1000F + " stop:" + stopped + " isFinish:" + isFinish);
                            // Stopping here calls stop(), which clears the listener, and returns
                            // without queuing another tick; reaching zero queues the finishing tick.
                            if (stopped) {
                                Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "onCountDown return");
                                stop();
                                return;
                            }
                            Logger2.logErrorWithTag("CloseInterceptPageDownTimer", "onCountDown continue");
                            this.sendEmptyMessageDelayed(MSG_COUNT_DOWN, isFinish ? 0 : tickMillis);
                        }
                    }
                    break;
            }
        }

    }
}
