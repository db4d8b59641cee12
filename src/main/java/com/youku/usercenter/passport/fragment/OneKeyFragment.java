/*
 * Runs a one-tap phone-number login page as a fragment: onAttach reads the launch arguments
 * (caller tag, masked number, an optional ready token, an extra protocol name and URL, and a JSON
 * LoginParam), and initViews builds the page, its tracking and its LoginPresenter. A click on the
 * one-key button, or a non-empty token argument, leads to loginWithToken. That method fills the
 * same LoginParam object that was handed to DefaultLoginFlow in onAttach and then calls start().
 * Success, error and close events come back through the LoginController listener and LoginView
 * callbacks. onCreate must run before initViews, because getPageSpm reads the PageStateHelper
 * created there.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.user.core.base.config.BaseActivity2;
import app.account.user.core.callback.TokenCallback;
import app.account.user.core.login.flow.DefaultLoginFlow;
import app.account.user.core.login.flow.LoginFlow;
import app.account.user.core.login.view.QualityAdapter;
import app.account.user.core.model.HistoryAccount;
import app.account.user.core.service.AccountService;
import app.account.user.core.track.Engine;
import app.account.user.core.util.AppUtils;
import app.account.user.core.util.ConnectionHolder;
import app.account.user.core.util.FeedModule;
import app.account.user.core.util.ImageCache;
import app.launch.entry.RegisterManager;
import app.launch.entry.info.SourceHolder;
import app.passport.center.account.history.UserSession;
import app.passport.center.main.LoginController;
import app.passport.center.main.PassportConfig;
import app.passport.center.main.callback.AppLaunchCallback;
import app.passport.center.main.dialog.HotVideoPageView;
import app.passport.center.main.login.LoginPresenter;
import app.passport.center.main.login.LoginView;
import app.passport.center.main.login.PageStateHelper;
import app.passport.ui.AgreementSpan;
import app.passport.center.main.toast.ToastHelper;
import app.passport.center.main.toggle.FeatureToggle;
import passport.util.PassportHelper;

import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.OneKeyLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.NumberAuthService;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.usercenter.account.util.Logger;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.view.AccountLoginType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Serves as the presenter's LoginView, the login core's listener, the quality adapter and the
 * single click handler for the page's buttons, so all UI and login events pass through this one
 * object.
 */
public class OneKeyFragment extends OneKeyLoginFragment implements View.OnClickListener, LoginController.Listener, QualityAdapter, LoginView {

    /**
     * Copied once, at class load, from BaseActivity2.debugEnabled.
     */
    public static final boolean debug = BaseActivity2.debugEnabled;
    public HotVideoPageView loadingDialog;
    /**
     * Loaded from the "is_more_act" preference in onCreate. It only changes the tracked "source"
     * value when the runtime class is RecommendLoginFragment.
     */
    public boolean isMoreAccount = false;
    public boolean launchPassGuide = false;
    /**
     * Registered in onCreate and unregistered in onDetach; a close broadcast received while it is
     * registered finishes the host activity.
     */
    public BroadcastReceiver closeReceiver;
    public View titleLayout;
    public View newLoginContent;
    public View expandLayout;
    public TextView expandView;
    public View otherLoginLayout;
    public LoginPresenter loginPresenter;
    public View loginFrame;
    public TextView registerView;
    public ImageView themeImage;
    public ImageView closeButton;
    public ImageView youkuLogo;
    public ImageView operationImage;
    public TextView phoneMaskView;
    public Button oneKeyButton;
    /**
     * Created in onCreate; getPageSpm dereferences it, so calling getPageSpm earlier throws a
     * NullPointerException.
     */
    public PageStateHelper pageStateHelper;
    /**
     * True when the "fragment" argument is "RecommendFragment". It suppresses the cancel toast and
     * the close broadcast, and makes login success finish the activity with RESULT_OK.
     */
    public boolean fromRecommend = false;
    public float viewScale = 1f;
    public Activity activity;
    public String from;
    public String fragmentName;
    /**
     * A non-empty value from the arguments makes initViews start the login straight away, without
     * a button click.
     */
    public String token;
    /**
     * Shown unchanged in the phone mask view; it defaults to an empty string when the argument is
     * missing.
     */
    public String number;
    public String protocolName;
    public String protocolUrl;
    /**
     * Built in onAttach around loginParam; loginWithToken mutates that same loginParam before
     * calling start().
     */
    public LoginFlow loginHandler;
    public LoginParam loginParam;

    @Override
    public View getTitleLayout() {
        return titleLayout;
    }

    @Override
    public View getNewLoginContent() {
        return newLoginContent;
    }

    @Override
    public boolean isActive() {
        return this.isActivityAvaiable();
    }

    @Override
    public int getLayoutContent() {
        return R.layout.passport_login_one_key_dialog_layout;
    }

    @Override
    public int getLoginSite() {
        return ConfigManager.getDataProvider().getSite();
    }

    @Override
    public Activity getBaseActivity() {
        return activity;
    }

    @Override
    public View getFragmentRootView() {
        return loginFrame;
    }

    /**
     * Picks one of two fixed spm strings, depending on whether the page state helper is in welcome
     * mode.
     */
    @Override
    public String getPageSpm() {
        return pageStateHelper.welcomeMode ?
                "a2h21.8280571.activewelcome.login" :
                "a2h21.8280571.shortcut.phonenumber";
    }

    /**
     * Ignores the title and both buttons. Only the message is toasted, and the presenter is then
     * told to show an error with a null argument.
     */
    @Override
    public void alert(String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener,
                      String negativeButton, DialogInterface.OnClickListener negativeListener) {
        ToastHelper.show(activity, message, Toast.LENGTH_SHORT);
        loginPresenter.showError(null);
    }

    @Override
    public void alertList(String[] items, DialogInterface.OnClickListener listener, boolean removeLast) {

    }

    public String getLoginTag() {
        return "OneKeyFragment";
    }

    /**
     * Only error code 701 produces feedback, a short cancel toast, and only when the page was not
     * opened from the recommend fragment; every other code is silent here.
     */
    @Override
    public void onLoginError(int errorCode) {
        if (!fromRecommend) {
            if (errorCode == 701) {
                ToastHelper.show(
                        activity,
                        activity.getResources().getString(R.string.passport_sns_cancel),
                        Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Throttled: with lastClickTime 10000 and a click at 12500, the gap of 2500 is under 3000 and
     * the type is quick_login, so the click is dropped. At 13000 the gap equals 3000 and the click
     * proceeds.
     */
    public void onOneKeyLoginClick() {
        long time = System.currentTimeMillis();
        // ignore repeated quick-login clicks within 3 seconds
        if (time - loginPresenter.lastClickTime < 3000
                && TextUtils.equals("quick_login", loginPresenter.loginType)) {
            Logger.f("YKLogin.oneKeyFragment", "click too fast ,return");
            return;
        }
        // When the presenter returns false, the click stops here. A later successful callback
        // re-enters this method, which passes the throttle again; lastClickTime has not yet been
        // updated for the deferred click.
        if (!loginPresenter.requireLogin(new LoginPresenter.Callback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                onOneKeyLoginClick();
            }
        })) {
            return;
        }
        // The timestamp and login type are stored only after requireLogin has passed, so a
        // deferred click does not start the 3-second window.
        loginPresenter.lastClickTime = time;
        PassportHelper.setLoginTypeFromName("quick_login");
        loginPresenter.loginType = "quick_login";
        // Three separate tracking calls are made: one for this page's name, and two for the shared
        // login-passport page with the full track params.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginfrom", PassportHelper.loginFrom);
        params.put("spm", getPageSpm());
        Engine.trackAction(getPageName(), "loginAction", "",
                AccountLoginType.LOGIN_TYPE_SIM.dot, params);
        Engine.trackAction("page_loginpassport", "loginAction", "",
                AccountLoginType.LOGIN_TYPE_SIM.dot, getTrackParams());
        PassportHelper.trackUiClick("page_loginpassport",
                AccountLoginType.LOGIN_TYPE_SIM.dot, getPageSpm(), getTrackParams());
        // Without a registered NumberAuthService, the click only produces tracking and never
        // starts a login.
        if (ConfigManager.getService(NumberAuthService.class) != null) {
            Engine.trackEvent(null, "MOBILE_AUTH_GET_TOKEN", null, null, null);
            Properties monitorProperties = new Properties();
            monitorProperties.setProperty("monitor", "T");
            Engine.trackEvent("Page_Account_Extend", "get_onekey_login_token_commit",
                    "", "oneKeyLogin", monitorProperties);
            // The token arrives asynchronously. On success it goes straight to loginWithToken; on
            // failure the user gets a short toast and no retry is attempted.
            ConfigManager.getService(NumberAuthService.class).getLoginToken("openLoginView", new TokenCallback() {
                @Override
                public void onSuccess(String token) {
                    Engine.trackEvent(null, "MOBILE_AUTH_GET_TOKEN_SUCCESS", null, null, null);
                    Engine.trackEvent("Page_Account_Extend", "get_onekey_login_token_success",
                            "", "oneKeyLogin", monitorProperties);
                    loginWithToken(token);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    Engine.trackEvent("Page_Account_Extend", "get_onekey_login_token_failure",
                            errorCode + "", "oneKeyLogin", monitorProperties);
                    ToastHelper.show(activity, activity.getString(R.string.passport_onekye_login_fail), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Gives each attempt a fresh trace id and marks the source as oneKeyLogin with this page's
     * name, so a repeated attempt overwrites the previous attempt's fields on the shared
     * loginParam.
     */
    public void loginWithToken(String token) {

        loginParam.traceId = ConfigManager.generateTraceId("oneKeyLogin",
                getPageName());
        loginParam.loginSourceType = "oneKeyLogin";
        loginParam.loginSourcePage = getPageName();
        Properties logSensorProperties = new Properties();
        logSensorProperties.setProperty("site", "" + ConfigManager.getDataProvider().getSite());
        logSensorProperties.setProperty("monitor", "T");
        Engine.trackEvent(getPageName(),
                "single_login_commit", "",
                "simLogin", logSensorProperties);
        // These three fields tell the flow that the token is a number-auth token to be used for a
        // SIM-type server login. PassportManager is also switched to the SIM login type.
        loginParam.tokenType = "NUMBER";
        loginParam.token = token;
        loginParam.nativeLoginType = LoginType.ServerLoginType.SimLogin.getType();
        PassportManager.setLoginType(AccountLoginType.LOGIN_TYPE_SIM.loginType);
        loginHandler.start();
    }

    /**
     * Example: landscape, runtime class RecommendLoginFragment, isMoreAccount true, two history
     * accounts. The result holds the non-vertical orientation value, source "manyaccount" and
     * history_account_count "2", plus aFrom, loginfrom and spm.
     */
    public HashMap<String, String> getTrackParams() {
        boolean isPortrait = true;
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = false;
        }
        HashMap<String, String> params = new HashMap<>();
        if (isPortrait) {
            params.put("orientation", "vertical");
        } else {
            params.put("orientation", "corss");
        }
        String source = null;
        // Compares simple class names, so only a class whose simple name is exactly
        // RecommendLoginFragment gets the account-count source; other classes fall back to
        // "default" only when the inherited type field is set.
        if (TextUtils.equals(getClass().getSimpleName(), RecommendLoginFragment.class.getSimpleName())) {
            if (isMoreAccount) {
                source = "manyaccount";
            } else {
                source = "oneaccount";
            }
        } else if (type != null) {
            source = "default";
        }
        if (source != null) {
            params.put("source", source);
        }
        int historyCount = 0;
        List<HistoryAccount> historyData;
        // A null history list counts as zero accounts.
        historyData = UserSession.getInstance().historyAccounts;
        if (historyData != null) {
            historyCount = historyData.size();
        }
        params.put("history_account_count", String.valueOf(historyCount));
        // from may be null when no arguments were given; HashMap stores the null value.
        params.put("aFrom", from);
        params.put("loginfrom", PassportHelper.loginFrom);
        params.put("spm", getPageSpm());
        return params;
    }

    /**
     * Registers with the login core first. If PassportManager setup throws, the activity is
     * finished, but argument parsing and flow creation still run.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            PassportManager manager = PassportManager.getInstance();
            manager.init();
            manager.loginCore.addListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
            this.activity.finish();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                from = bundle.getString("from");
                fragmentName = bundle.getString("fragment");
                if ("RecommendFragment".equals(fragmentName)) {
                    fromRecommend = true;
                }
                bundle.getBoolean("transparent", false);
                token = bundle.getString("token", "");
                number = bundle.getString("number", "");
                protocolName = bundle.getString("protocolName", "");
                protocolUrl = bundle.getString("protocolURL", "");
                bundle.getString("highlightPlatform");
                launchPassGuide = bundle.getBoolean("launchPassGuideFragment", false);
                // The JSON is read and the bundle entry is then blanked, so a later read of the
                // same bundle does not parse it again. A non-String value makes the cast throw,
                // which the surrounding catch absorbs.
                String paramString = (String) bundle.get("PARAM_LOGIN_PARAM");
                bundle.putString("PARAM_LOGIN_PARAM", "");
                if (!TextUtils.isEmpty(paramString)) {
                    loginParam = JSON.parseObject(paramString, LoginParam.class);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Falls back to an empty LoginParam when the arguments are missing, blank or unparsable,
        // so loginHandler always gets a non-null object.
        if (loginParam == null) {
            loginParam = new LoginParam();
        }
        loginHandler = new DefaultLoginFlow(this, loginParam);
        loadingDialog = new HotVideoPageView();
        String loginType = (String) AppUtils.getPreference(ConfigManager.getContext(), "login_type", "");
    }

    /**
     * The receiver is unregistered before super.onDetach. Removal from the listener list is
     * skipped when that list is null.
     */
    @Override
    public void onDetach() {
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(ConfigManager.getContext()).unregisterReceiver(closeReceiver);
        }
        super.onDetach();
        try {
            PassportManager manager = PassportManager.getInstance();
            manager.init();
            ArrayList<LoginController.Listener> list = manager.loginCore.listeners;
            if (list != null) {
                list.remove(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStateHelper = new PageStateHelper(this);
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents are ignored; only the action this receiver was registered for
                // finishes the activity.
                if (intent == null) return;
                if ("CLOSE_HUAWEI".equals(intent.getAction())) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("CLOSE_HUAWEI");
        LocalBroadcastManager.getInstance(ConfigManager.getContext()).registerReceiver(closeReceiver, intentFilter);
        try {
            // A missing or wrongly typed preference leaves isMoreAccount false, because the cast
            // exception is caught.
            isMoreAccount = (Boolean) AppUtils.getPreference(ConfigManager.getContext(),
                    "is_more_act", Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewScale = PassportManager.getViewScale();
        boolean debugEnabled = debug;
    }

    /**
     * Reads SourceHolder.bannerUrl on every call, so calling it again after launch info is fetched
     * picks up a newly set banner. An empty URL hides the view.
     */
    public void loadOperationImage() {
        if (operationImage == null) {
            return;
        }
        if (!TextUtils.isEmpty(SourceHolder.bannerUrl)) {
            PassportHelper.trackExposure(getPageName(),
                    "operation", getPageSpm() + ".operation.1", null);
            operationImage.setVisibility(View.VISIBLE);
            ImageView imageView = operationImage;
            String bannerUrl = SourceHolder.bannerUrl;
            // use the cached bitmap if present, otherwise download it
            Bitmap bitmap = ImageCache.getBitmap(AppUtils.toCacheKey(bannerUrl));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                new FeedModule(ConfigManager.getContext(), imageView, "HeadImages", 1200)
                        .execute(new String[]{bannerUrl});
            }
        } else {
            operationImage.setVisibility(View.GONE);
        }
    }

    /**
     * The logo is shown only when an AccountService is registered, and hidden otherwise; a layout
     * without the logo view is skipped.
     */
    public void updateYoukuLogo() {
        youkuLogo = (ImageView) mFragmentView.findViewById(R.id.passport_youku_logo);
        if (youkuLogo != null) {
            AccountService accountService = ConfigManager.getService(AccountService.class);
            if (accountService != null) {
                youkuLogo.setVisibility(View.VISIBLE);
            } else {
                youkuLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires phoneMaskView to be non-null; initViews looks it up just before calling this.
     */
    public void updatePhoneMask() {
        phoneMaskView.setText(number);
    }

    /**
     * Each clickable term is found with indexOf on the final text, which is the formatted protocol
     * text followed by the bracketed extra protocol name. If a term is absent, indexOf gives -1
     * and setSpan throws. Only the last span has its own catch; for the first three, the exception
     * reaches initViews, which catches it, and no agreement text is set.
     */
    public void setupAgreementText() {
        Resources resources = activity.getResources();
        int linkColor = PassportHelper.getLinkColor(resources);
        String agreement = resources.getString(R.string.passport_agreement);
        String privacy = resources.getString(R.string.passport_privacy);
        String child = resources.getString(R.string.passport_child);
        String format = resources.getString(R.string.passport_login_protocol, agreement, privacy, child);
        format = PassportHelper.formatProtocolText(format);
        PassportManager manager = PassportManager.getInstance();
        manager.init();
        PassportConfig config = manager.config;
        // 用户协议
        AgreementSpan protocolSpan = new AgreementSpan(activity, config.agreementUrl, agreement, linkColor, null);
        // 隐私政策
        AgreementSpan privacySpan = new AgreementSpan(activity, config.privacyUrl, privacy, linkColor, null);
        // 儿童账户使用协议
        AgreementSpan childSpan = new AgreementSpan(activity, config.childUrl, child, linkColor, null);
        // Example: "X" becomes "《X》". The field itself is rewritten, so each further call adds
        // another pair of brackets.
        protocolName = "《" + protocolName + "》";
        AgreementSpan protocolSns = new AgreementSpan(activity, protocolUrl, protocolName, linkColor, null);
        String text = format + protocolName;
        SpannableString spannableString;
        spannableString = new SpannableString(text);
        int start, end;
        start = text.indexOf(agreement);
        end = start + agreement.length();
        spannableString.setSpan(protocolSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = text.indexOf(privacy);
        end = start + privacy.length();
        spannableString.setSpan(privacySpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = text.indexOf(child);
        end = start + child.length();
        spannableString.setSpan(childSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        try {
            start = text.indexOf(protocolName);
            end = start + protocolName.length();
            spannableString.setSpan(protocolSns, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        loginPresenter.setAgreementText(agreementView, spannableString);
    }

    /**
     * The presenter is created first because later steps, such as setupAgreementText and
     * pageStateHelper.onViewReady, rely on it. getPageSpm is read here, so onCreate must already
     * have run.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        loginPresenter = new LoginPresenter(activity, this,
                from, mFragmentView, getPageName(), getPageSpm(),
                getLoginTag(), AccountLoginType.LOGIN_TYPE_SIM);
        HashMap<String, String> trackParams = getTrackParams();
        loginPresenter.trackEnabled = true;
        loginPresenter.trackParams = trackParams;
        loginPresenter.launchPassGuide = launchPassGuide;

        // Pages that are not RecommendLoginFragment, or a subclass of it, also report an exposure
        // to the shared login-passport page.
        if (!(this instanceof RecommendLoginFragment)) {
            PassportHelper.trackExposure("page_loginpassport",
                    from, getPageSpm(), getTrackParams());
        }

        PassportHelper.trackExposure(getPageName(),
                from, getPageSpm(), getTrackParams());
        newLoginContent = mFragmentView.findViewById(R.id.passport_new_login_content);
        expandLayout = mFragmentView.findViewById(R.id.passport_expand_ll);
        expandView = (TextView) mFragmentView.findViewById(R.id.passport_other_login_expand);
        if (expandView != null) {
            expandView.setOnClickListener(this);
            expandView.setContentDescription(getString(R.string.passport_more_login_accessibility_expand));
        }
        titleLayout = mFragmentView.findViewById(R.id.passport_title_fl);
        otherLoginLayout = mFragmentView.findViewById(R.id.passport_other_login_layout);
        if (otherLoginLayout != null) {
            otherLoginLayout.setOnClickListener(this);
        }
        loginFrame = mFragmentView.findViewById(R.id.passport_login_frame);
        registerView = (TextView) mFragmentView.findViewById(R.id.passport_register);
        // registerView and closeButton are used without null checks, so the layout must contain
        // both.
        registerView.setOnClickListener(this);

        themeImage = (ImageView) mFragmentView.findViewById(R.id.passport_theme_image);
        if (PassportTheme.THEME_TUDOU.equals(PassportHelper.getCurrentTheme()) && themeImage != null) {
            themeImage.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) mFragmentView.findViewById(R.id.passport_login_title);
        if (PassportTheme.THEME_TUDOU.equals(PassportHelper.getCurrentTheme()) && titleView != null) {
            titleView.setText(R.string.passport_tudou_login_title);
        }

        updateYoukuLogo();
        // The banner is loaded once immediately. With the rollbackAds toggle it is then hidden;
        // otherwise it is loaded again after the launch-info request (on a thrown error) or right
        // away when no fetch is needed.
        operationImage = (ImageView) mFragmentView.findViewById(R.id.passport_operation_location);
        if (operationImage != null) {
            loadOperationImage();
            if (FeatureToggle.isEnabled("rollbackAds")) {
                operationImage.setVisibility(View.GONE);
            } else {
                if (SourceHolder.needFetch) {
                    try {
                        LoginParam param = new LoginParam();
                        AppLaunchCallback callback = new AppLaunchCallback(this);
                        UserLoginServiceImpl.getInstance().getAppLaunchInfo(param, callback);
                    } catch (Throwable e) {
                        loadOperationImage();
                        e.printStackTrace();
                    }
                } else {
                    loadOperationImage();
                }

                // A registered AccountService forces the banner visible, even when
                // loadOperationImage hid it for an empty URL.
                AccountService accountService = ConfigManager.getService(AccountService.class);
                if (accountService != null) {
                    operationImage.setVisibility(View.VISIBLE);
                }

            }
        }
        closeButton = (ImageView) mFragmentView.findViewById(R.id.passport_close);
        MiscUtil.viewScale(viewScale, closeButton);
        closeButton.setOnClickListener(this);
        oneKeyButton = (Button) mFragmentView.findViewById(R.id.passport_one_key_login);
        if (oneKeyButton != null) {
            oneKeyButton.setOnClickListener(this);
            PassportHelper.applyTudouBackground(oneKeyButton);
        }
        phoneMaskView = (TextView) mFragmentView.findViewById(R.id.passport_phone_mask);
        updatePhoneMask();
        try {
            setupAgreementText();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A token supplied in the arguments starts the login directly, skipping the click
        // throttle, requireLogin and the click tracking.
        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token);
        }
        try {
            // This runs after the theme check above. In portrait it sets the theme image visible
            // again, whatever that check decided.
            adjustLayoutForOrientation(getResources().getConfiguration());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Called last, once every view field has been bound.
        pageStateHelper.onViewReady();
    }

    @Override
    public void resetUi() {

    }

    /**
     * Rebuilds fresh layout params on each call. The login frame fills its parent and is centred,
     * the title spans the width, and the phone mask wraps its content and is centred. Only
     * landscape differs from the else branch: the phone mask uses the value for 15 as its bottom
     * margin instead of the value for 21, and the theme image is hidden.
     */
    public void adjustLayoutForOrientation(Configuration newConfig) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
        frameParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams phoneMaskParams = new LinearLayout.LayoutParams(-2, -2);
        phoneMaskParams.gravity = Gravity.CENTER;
        int phoneMaskBottomMargin = ConnectionHolder.playError(ConfigManager.getContext(), 21.0F);
        ConnectionHolder.playError(ConfigManager.getContext(), 21.0F);
        int phoneMaskTopMargin = ConnectionHolder.playError(ConfigManager.getContext(), 24.0F);
        int titleTopMargin = ConnectionHolder.playError(ConfigManager.getContext(), 15.0F);
        int titleBottomMargin = ConnectionHolder.playError(ConfigManager.getContext(), 5.0F);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            phoneMaskParams.topMargin = phoneMaskTopMargin;
            phoneMaskParams.bottomMargin = ConnectionHolder.playError(ConfigManager.getContext(), 15.0F);
            titleParams.topMargin = titleTopMargin;
            titleParams.bottomMargin = titleBottomMargin;
            if (themeImage != null) {
                themeImage.setVisibility(View.GONE);
            }
        } else {

            phoneMaskParams.topMargin = phoneMaskTopMargin;
            phoneMaskParams.bottomMargin = phoneMaskBottomMargin;
            titleParams.topMargin = titleTopMargin;
            titleParams.bottomMargin = titleBottomMargin;
            if (themeImage != null) {
                themeImage.setVisibility(View.VISIBLE);
            }
        }
        if (loginFrame != null) {
            loginFrame.setLayoutParams(frameParams);
        }
        if (titleLayout != null) {
            titleLayout.setLayoutParams(titleParams);
        }
        if (phoneMaskView != null) {
            phoneMaskView.setLayoutParams(phoneMaskParams);
        }
        // The content width is adapted on every orientation change, after the params above are
        // applied.
        MiscUtil.adapterLoginFragmentWidth(newLoginContent);
    }

    /**
     * Ignored when the account is null or the fragment is hidden. Otherwise the success is tracked
     * under this page, and also under the shared passport page unless this is a
     * RecommendLoginFragment.
     */
    @Override
    public void onSingleLoginSuccess(HistoryAccount account) {
        if (account != null && !this.isHidden()) {
            String userId = account.accountId;

            Properties logSensorProperties = new Properties();
            logSensorProperties.setProperty("spm", getPageSpm());

            if (this.from != null) {
                logSensorProperties.setProperty("aFrom", this.from);
            }
            if (!(this instanceof RecommendLoginFragment)) {
                Engine.trackEvent("page_loginpassport",
                        "single_login_success", this.from, userId, logSensorProperties);
            }
            Engine.trackEvent(getPageName(),
                    "single_login_success", this.from, userId, logSensorProperties);

        }
    }

    @Override
    public void dismissAlertDialog() {

    }

    /**
     * Landscape switches the activity to fullscreen and any other orientation leaves it, before
     * the margins are recomputed. Errors are logged so a rotation cannot crash the page.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MiscUtil.fullscreen(getActivity(), true);
            } else {
                MiscUtil.fullscreen(getActivity(), false);
            }
            adjustLayoutForOrientation(newConfig);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Page appearance tracking is paired with the page-leave call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        PassportHelper.pageAppear(getActivity(),
                getPageName(), getPageSpm(), MiscUtil.getFromExt(from));
    }

    @Override
    public void onPause() {
        super.onPause();
        Engine.pageLeave(getActivity());
    }

    /**
     * This page never offers a history account, so callers get false here and null from
     * getHistoryAccount.
     */
    @Override
    public boolean isHistoryMode() {
        return false;
    }

    @Override
    public HistoryAccount getHistoryAccount() {
        return null;
    }

    @Override
    public void setLoginAccountInfo(String loginAccount) {
    }

    @Override
    public void onGetRegion(List<RegionInfo> list) {

    }

    /**
     * Views are matched by identity against the bound fields; a click on any other view does
     * nothing here.
     */
    @Override
    public void onClick(View v) {
        Logger.e("isLogining: " + PassportManager.getInstance().isLogining());
        if (closeButton == v) {
            PassportHelper.trackUiClick(getPageName(),
                    "close", getPageSpm() + ".close.1", null);
            onBackPressed();
        } else if (oneKeyButton == v) {
            onOneKeyLoginClick();
        } else if (registerView == v) {
            RegistParam param = new RegistParam();
            param.registSite = RegisterManager.getRegistSite();
            RegisterManager.startRegist(param);
            PassportHelper.setLoginTypeFromName("register");
            HashMap<String, String> params = new HashMap<>();
            params.put("loginfrom", PassportHelper.loginFrom);
            PassportHelper.trackUiClick(getPageName(),
                    "registered", getPageSpm() + ".registered.1", params);
        } else if (expandView == v) {
            loginPresenter.expandMore();
        }
    }

    /**
     * The requested duration is ignored; the toast is always short.
     */
    @Override
    public void toast(String s, int duration) {
        ToastHelper.show(activity, s, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {
        loadingDialog.showProgressDialog(activity, "", true);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismissProgressDialog();
    }

    /**
     * Unless opened from the recommend fragment, broadcasts a login-close event. It then cancels
     * any running login and finishes the host activity before calling super. The return value is
     * always false.
     */
    @Override
    public boolean onBackPressed() {
        if (!fromRecommend) {
            Intent intent = new Intent("passport_login_close");
            LocalBroadcastManager.getInstance(ConfigManager.getContext()).sendBroadcast(intent);
        }
        PassportManager manager = PassportManager.getInstance();
        manager.init();
        manager.loginCore.cancelLogin();
        if (getActivity() != null) {
            getActivity().finish();
        }
        super.onBackPressed();
        return false;
    }

    /**
     * Every result goes both to the presenter's result handler and to the login flow, and each one
     * decides what applies to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginPresenter.resultHandler.handleResult(getActivity(), requestCode, resultCode, data);
        loginHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean loginFailHandler(RpcResponse response) {
        return false;
    }

    /**
     * A normal launch hands off to MiscUtil.handleSuccess with the guide flag. A launch from the
     * recommend fragment just returns RESULT_OK and closes.
     */
    @Override
    public void onLoginSuccess(boolean needGuide) {
        if (!fromRecommend) {
            MiscUtil.handleSuccess(activity, needGuide);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

    }
}
