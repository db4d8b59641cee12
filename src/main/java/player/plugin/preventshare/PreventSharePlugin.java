/*
 * Shows an overlay on the player when playback fails with certain error codes, and turns taps on
 * that overlay into dialing, web, link or navigation actions plus stats reports. The event-bus
 * handlers either build a GoPlayException or take a ready-made one, and pass it to handleError.
 * handleError picks one of two layouts on the shared PreventShareView: a small layout for code
 * -125 and a guide layout for -3006, and both require a non-empty phone field. The public fields
 * hold the state that handleError, showErrorText and the click callbacks share, and
 * PreventShareView routes those callbacks back through AntiSharePresenter. Request, start and
 * preparing events hide the overlay again, and screen-mode events switch its geometry.
 */
package player.plugin.preventshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.LogTags;
import app.core.stats.StatsReporter;
import app.core.player.data.VideoUrlInfo;
import app.video.playback.error.GoPlayException;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.plugin.config.PluginConfig;
import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.netdata.model.VipErrorHolder;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.zenmero.config.ZenmeRoConfigManager;
import app.core.report.alarm.util.AdUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.usercenter.passport.api.Passport;
import com.youku.xadsdk.playerad.model.VipErrorInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the view's presenter and as its inflate listener, so every click and the lazy inflation
 * come back into this class.
 */
public class PreventSharePlugin extends AbsPlugin implements AntiSharePresenter, OnInflateListener {

    public final PreventShareView view;
    public final Activity activity;
    /**
     * Set only in the -125 branch of handleError, and cleared on a new request or in onStart;
     * showCrmContent and showSmartContent throw NullPointerException through requireNonNull while
     * it is null.
     */
    public GoPlayException errorInfo;
    public Player player;
    /**
     * True only while the -3006 guide layout is up; the -125 small layout leaves it false, so the
     * start, preparing, screen-mode, back and onStart logic ignores that layout.
     */
    public boolean errorShowing;
    /**
     * Target of the buyVipView button; showErrorText clears it, and while it is empty
     * onPlayerStateChanged stops right after its network check.
     */
    public String shareUrl;
    /**
     * Link opened by the changePasswordView button; showErrorText fills it from the VipErrorInfo
     * attached to the current VideoUrlInfo.
     */
    public String vipLink;
    /**
     * Either "ups" or "crm"; only "crm" lets crmScm into the click reports and lets the crmFlag
     * "2" path run, and the value itself is always sent as the "source" report parameter.
     */
    public String source = "ups";
    public String crmFlag;
    public String crmScm;

    public PreventSharePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        view = new PreventShareView(mContext,
                playerContext.getLayerManager(),
                mLayerId,
                playerContext.getPluginManager().getViewPlaceholder(mName)
        );
        view.presenter = this;
        view.setOnInflateListener(this);
        activity = playerContext.getActivity();
        player = mPlayerContext.getPlayer();
        // Without this registration none of the @Subscribe handlers below would ever be called.
        mPlayerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    public void showCrmContent() {
        // Throws NullPointerException when no -125 error has been stored; the dial step only
        // starts after this check.
        Objects.requireNonNull(errorInfo);
        try {
            // dial only the digits contained in the message
            String phone = errorInfo.phone;
            String digits;
            // Keeps only ASCII digits, so "a1-2b3" dials "tel:123", and a null or empty phone
            // opens the dialer with "tel:" and no number.
            if (phone != null && !phone.isEmpty()) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    if (phone.charAt(i) >= '0' && phone.charAt(i) <= '9') {
                        buffer.append(phone.charAt(i));
                    }
                }
                digits = buffer.toString();
            } else {
                digits = "";
            }
            Uri uri = Uri.parse("tel:" + digits);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.e(LogTags.TAG, e);
            }
        }
    }

    /**
     * Raises alarm "6217" from handleError's catch block; the brackets hold errorInfo's text only
     * when e is non-null, otherwise they are empty.
     */
    public final void logVipError(Exception e, GoPlayException errorInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("\u4f1a\u5458\u89c6\u9891\u547d\u4e2d\u9632\u5206\u4eab\uff1a\u8d2d\u4e70\u4f1a\u5458\u63d0\u793a\u5f02\u5e38 Exception= [");
        sb.append(e != null ? errorInfo.toString() : "");
        sb.append("]");
        AdUtils2.reportAlarm("YoukuPlayerShowVipError", "6217", sb.toString());
    }

    /**
     * Starts the activity for the webview action with request code 203, so its result goes back to
     * the hosting activity under that code.
     */
    @Override
    public void showSmartContent() {
        Intent intent = new Intent("com.youku.action.YoukuWebview");
        Objects.requireNonNull(errorInfo);
        intent.putExtra("url", (String) null);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * Bound to the changePasswordView click: with no network it only shows a toast, and with an
     * empty vipLink it does nothing and reports nothing.
     */
    @Override
    public void hideAntiShareView() {
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }
        if (!TextUtils.isEmpty(vipLink)) {
            ToastUtil2.openUrl(mContext, vipLink);
            String scm = "";
            if ("crm".equals(source)) {
                scm = crmScm;
            }
            boolean debug = Logger.DEBUG;
            // Click report with the "button1" suffix; scm stays empty unless source is "crm".
            StatsReporter.reportEvent("YoukuAdSdkShowVipError", "showVipError", buildReportParams("button1", scm));
        }
    }

    /**
     * Shared by the click, exposure and coded reports: an empty btnSpm keeps the base spm of the
     * benefit block, an empty scm drops the "scm" key, and "source" is always present.
     */
    public final HashMap buildReportParams(String btnSpm, String crmScm) {
        HashMap<String, String> hashMap = new HashMap();
        String spmCnt = "a2hlv12.225885.benefitblock";
        if (!TextUtils.isEmpty(btnSpm)) {
            // The button segment is added through MiscUtils.appendSegment with "." as the
            // separator.
            spmCnt = MiscUtils.appendSegment(spmCnt, ".", btnSpm);
        }
        hashMap.put("spm", spmCnt);
        if (!TextUtils.isEmpty(crmScm)) {
            hashMap.put("scm", crmScm);
        }
        hashMap.put("source", source);
        return hashMap;
    }

    /** Reports the exposure of a guide button (an empty btnSpm for the block itself). */
    public final void reportExposure(String btnSpm, String crmScm) {
        StatsReporter.reportShowEvent("YoukuAdSdkShowVipError", "showVipError", buildReportParams(btnSpm, crmScm));
    }

    /**
     * Bound to the buyVipView click: no network shows a toast, an empty shareUrl returns silently,
     * and both cases skip the alarm and the report.
     */
    @Override
    public void onPlayerStateChanged() {
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Runs only for a "crm" source with crmFlag "2" and when Passport.D() is true, and it
        // happens before the navigation below.
        if ("crm".equals(source) && "2".equals(crmFlag) && Passport.D()) {
            Passport.H();
        }
        // Raises alarm "6219" carrying shareUrl, then passes shareUrl to Nav, then reports
        // "button2".
        AdUtils2.reportAlarm("YoukuPlayerShowVipError", "6219", MiscUtils.newStringBuilder("\u89e6\u53d1\u9632\u5206\u4eab\u70b9\u51fb\u53f3\u4fa7\u6309\u94ae\uff1aUrl = [").append(shareUrl).append("]").toString());
        new Nav(mContext).k(shareUrl);
        String scm = "";
        if ("crm".equals(source)) {
            scm = crmScm;
        }
        boolean debug = Logger.DEBUG;
        StatsReporter.reportEvent("YoukuAdSdkShowVipError", "showVipError", buildReportParams("button2", scm));
    }

    /**
     * Fallback path of the -3006 branch, used when the switch is off or the config lookup throws;
     * source is set back to "ups" before any branch.
     */
    public final void showErrorText(GoPlayException errorInfo) {
        source = "ups";
        Objects.requireNonNull(errorInfo);
        if (TextUtils.isEmpty(null)) {
            view.hide();
        } else {
            view.titleView.setText(errorInfo.message);
            view.setSubtitleText("");
            view.setChangePasswordText(mContext.getString(R.string.error_prevent_share_refresh));

            vipLink = null;
            if (TextUtils.isEmpty(null)) {
                // Walks VideoUrlInfo, VipErrorHolder and VipErrorInfo with null checks, so vipLink
                // stays null when any link in that chain is missing.
                VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
                String vipUrl = null;
                if (videoUrlInfo != null) {
                    VipErrorHolder vipErrorHolder = videoUrlInfo.vipErrorHolder;
                    if (vipErrorHolder != null) {
                        VipErrorInfo vipErrorInfo = vipErrorHolder.vipErrorInfo;
                        if (vipErrorInfo != null) {
                            vipUrl = vipErrorInfo.getLink();
                        }
                    }
                }
                vipLink = vipUrl;
            }

            view.setBuyVipText("");

            shareUrl = null;

            // Reports with code 2201: first the "button1" exposure, then the block itself with an
            // empty spm suffix.
            sReport("button1", "");
            sReport("", "");
        }
    }

    /**
     * Called after the guide layout is shown, and from onInflate when the guide was shown before
     * inflation.
     */
    public final void updateLayoutForScreen() {
        if (ModeManager.isFullScreen(getPlayerContext())) {
            view.showFullScreenLayout();
        } else {
            view.showSmallLayout();
        }
    }

    public final void sReport(String clickItem, String crmScm) {
        boolean debug = Logger.DEBUG;
        StatsReporter.reportEventWithCode("YoukuAdSdkShowVipError", 2201, "", "", "showVipError", buildReportParams(clickItem, crmScm));
    }

    @Override
    public void onBackClick() {
        // Turns the overlay's back arrow into the player's standard back-click notification.
        MiscUtils.postEvent("kubus://player/notification/on_player_back_click", getPlayerContext().getEventBus());
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        boolean debug = Logger.DEBUG;

        // The event data is a map; a missing "what" drops the event, while "extra" and "msg" may
        // be absent.
        Map map = (Map) event.data;

        Integer what = (Integer) map.get("what");
        if (what == null) {
            return;
        }

        Integer extra = (Integer) map.get("extra");
        String msg = (String) map.get("msg");
        // Built from the player's current video info; the message is replaced only when "msg" is
        // non-empty.
        GoPlayException errorInfo = new GoPlayException(this.player.getVideoInfo());
        errorInfo.what = what;
        errorInfo.extra = extra;
        if (!TextUtils.isEmpty(msg)) {
            errorInfo.message = msg;
        }

        handleError(errorInfo);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_failed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        boolean debug = Logger.DEBUG;

        Map map = (Map) event.data;
        // May be null, and handleError then falls through both code checks without showing
        // anything.
        GoPlayException errorInfo = (GoPlayException) map.get("go_play_exception");
        handleError(errorInfo);
    }

    @Override
    public void onInflate() {
        boolean debug = Logger.DEBUG;

        // Hands the inflated view to the plugin base as its holder view.
        mHolderView = view.getInflatedView();
        // Applies the geometry now if the guide layout was requested before the view existed.
        if (errorShowing) {
            updateLayoutForScreen();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        boolean debug = Logger.DEBUG;

        // Hides the view on every new request, whichever layout is up, but leaves errorShowing as
        // it was.
        view.hide();
        errorInfo = null;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        boolean debug = Logger.DEBUG;

        // Hides only the guide layout; a -125 small layout stays on screen once playback starts.
        if (errorShowing) {
            view.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_preparing"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPreParing(Event event) {
        boolean debug = Logger.DEBUG;

        // Same rule as onPlayerStart, applied when the player begins preparing.
        if (errorShowing) {
            view.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (!errorShowing) {
            return;
        }

        Integer screenMode = (Integer) event.data;
        if (screenMode == null) {
            return;
        }

        // Modes 1 and 2 use the full-screen geometry, 0 uses the small one, and other values are
        // ignored; the isInflated checks matter because the child views are null before inflation.
        switch (screenMode) {
            case 1:
            case 2:
                if (view.isInflated()) {
                    view.showFullScreenLayout();
                }
                break;

            case 0:
                if (view.isInflated()) {
                    view.showSmallLayout();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        boolean debug = Logger.DEBUG;

        super.onStart();
        // super.onStart runs first, and a visible guide layout is left untouched.
        if (errorShowing) {
            return;
        }
        // When PlayerUtils.isStreamVersionValid accepts the current state, the view is hidden and
        // the stored -125 error is dropped.
        if (PlayerUtils.isStreamVersionValid(player.getCurrentState())) {
            view.hide();
            errorInfo = null;
        }

        player.getCurrentState();
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, priority = 0, threadMode = ThreadMode.MAIN)
    public void onBackPressed(Event event) {
        // Acts only while the guide layout is shown in full screen, where it posts the back-click
        // notification and releases the event on the bus.
        if (errorShowing && ModeManager.isFullScreen(mPlayerContext)) {
            MiscUtils.postEvent("kubus://player/notification/on_player_back_click", getPlayerContext().getEventBus());
            mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Shows the overlay for codes -125 (small layout) and -3006 (guide layout), and each needs a
     * non-empty phone; other codes or a null exception leave the view unchanged.
     */
    public void handleError(GoPlayException goPlayException) {
        if (player != null && player.getVideoInfo() != null) {
            // This package check comes before the code checks, so matching ups info hides the
            // overlay whatever the error is.
            if (PlayerUtils3.isMonVodPackageOfInfo(player.getVideoInfo().getUpsInfo()) || PlayerUtils3.isMonVodPackage(player.getVideoInfo().getUpsInfo())) {
                view.hide();
                return;
            }
        }

        boolean ignoreError = false;
        // "what" is compared as text, so only the exact value -125 matches; ignoreError here marks
        // a match.
        if (goPlayException != null && String.valueOf(goPlayException.what).equalsIgnoreCase("-125")) {
            String phone = goPlayException.phone;
            if (phone != null && !phone.isEmpty()) {
                ignoreError = true;
            }
        }

        if (ignoreError) {
            errorInfo = goPlayException;
            // guideMode must be set before show(), because show() slides in only the small layout,
            // and updateVipLayout reads the same flag.
            view.guideMode = false;
            view.show();
            view.updateVipLayout();
            errorShowing = false;

            boolean debug = Logger.DEBUG;
            String phone = goPlayException.phone;
            TextView errorMsgView = view.errorMsgView;
            SpannableStringBuilder builder = new SpannableStringBuilder(phone);
            // find the range of digits to highlight
            int firstDigit = -1;
            int lastDigit = -1;
            for (int i = 0; i < phone.length(); i++) {
                if (phone.charAt(i) >= '0' && phone.charAt(i) <= '9') {
                    if (firstDigit == -1) {
                        firstDigit = i;
                    }
                    lastDigit = i;
                }
            }
            ForegroundColorSpan normalSpan = new ForegroundColorSpan(view.mContext.getResources()
                    .getColor(R.color.yp_vip_abnormal_alpha_60_white));
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(view.mContext.getResources()
                    .getColor(R.color.yp_vip_abnormal_text_color_youku));
            // Text with no digits, a single digit, or a first digit at index 0 or 1 is shown all
            // in the normal color.
            if (firstDigit > 1 && lastDigit > firstDigit) {
                builder.setSpan(normalSpan, 0, firstDigit, 33);
                int digitsEnd = lastDigit + 1;
                builder.setSpan(highlightSpan, firstDigit, digitsEnd, 33);
                if (phone.length() > digitsEnd) {
                    // A fresh span of the same color is needed, because setting the existing
                    // normalSpan again would move it away from [0, firstDigit).
                    builder.setSpan(new ForegroundColorSpan(normalSpan.getForegroundColor()), digitsEnd, phone.length(), 33);
                }
            } else {
                builder.setSpan(normalSpan, 0, phone.length(), 33);
            }
            errorMsgView.setText(builder);
            // Hides the button in this layout, so tapping the message (which dials) is the only
            // action left.
            view.button.setVisibility(View.GONE);
        } else {
            if (goPlayException != null && String.valueOf(goPlayException.what).equalsIgnoreCase("-3006")) {
                String phone = goPlayException.phone;
                if (phone != null && !phone.isEmpty()) {
                    ignoreError = true;
                }
            }

            if (ignoreError) {
                view.guideMode = true;
                view.show();
                view.updateVipLayout();
                errorShowing = true;

                boolean debug = Logger.DEBUG;
                // Resets the CRM state before the lookup, so values left from an earlier error do
                // not reach the reports.
                source = "ups";
                crmFlag = "";
                crmScm = "";

                // The CRM lookup runs only when the returned switch value equals "true"; any other
                // value goes straight to showErrorText.
                if (OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "YoukuPlayerShowVipErrorSwitch", "false").equals("true")) {
                    try {
                        JSONObject bizParams = JSON.parseObject(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "YoukuPlayerShowVipErrorExtendParams", "{\"operationChannel\":\"dialog\"}"));
                        // The parsed JSON is passed both as the lookup's map and to
                        // AntiShareConfigCallback together with this plugin and the exception.
                        ZenmeRoConfigManager.getConfigByScene("CRM_PRIOR", "custom_anti_share_vip", (Map) bizParams, new AntiShareConfigCallback(this, goPlayException, bizParams));
                    } catch (Exception e) {
                        // A JSON parse failure or a throwing lookup raises alarm 6217 and falls
                        // back to showErrorText.
                        logVipError(e, goPlayException);
                        showErrorText(goPlayException);
                    }

                } else {
                    showErrorText(goPlayException);
                }

                // Geometry is applied on every -3006 path, whether the lookup started or
                // showErrorText ran.
                updateLayoutForScreen();
            }
        }
    }
}
