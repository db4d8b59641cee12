/*
 * Drives the small player's top bar: it binds the bar's buttons when the lazy layout inflates,
 * routes their clicks into host-plugin calls and event-bus requests, and keeps each button's
 * visibility, text and selection in step with feature switches and preferences. The cast button
 * can also raise a tip: updateDlnaTips checks rules, frequency limits and a debug property, then
 * posts a TipShowTask that later posts its own TipHideTask, while hide posts an immediate
 * TipHideTask and drops any DlnaTipPopup. Most methods go through hostPlugin, so it must be set
 * before the bar inflates or is used.
 */
package app.player.smalltop2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tv.biz.ui.app.kutou.KuTouDeviceManager;
import app.util3.PlayerPreferences;
import app.player.detail.utils.DetailPlayerUtils;
import app.layer.ViewProvider;
import app.logging.core.Logger2;
import player.audio.notification.PermissionDialog;
import app.plugin3.BaseLazyView;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.player.helpers.ControlShowStatus;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.dlna.DlnaTipPopup;
import player.tips.manager.NewFunctionTipsManager;
import player.tips.manager.PlayerTipsRules;
import app.player.util3.PlayerUtils;
import app.guide.tips.FollowGuideTexts;
import app.base.api.config.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.usercenter.passport.api.Passport;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SmallPlayerTopPlugin2 extends BaseLazyView implements View.OnClickListener {
    /**
     * Guards updateDlnaTips so the tip is tried at most once per inflation; onInflate resets it
     * and nothing else in this class clears it.
     */
    public boolean dlnaTipsShowing;
    public PlayerIconTextView listenView;
    /**
     * Set when updateSelteNex shows the cyvaNoView entry and not cleared anywhere in this class;
     * the listen toggle reads it before restoring the entry.
     */
    public boolean selteNexShown;
    /**
     * Not assigned in this class, yet updateDlnaTips, onInflate, onClick and hide dereference it,
     * so it must be set first.
     */
    public SmallPlayerTopPlugin hostPlugin;
    public PermissionDialog mPermissionDialog;
    public PlayerIconTextView moreButton;
    public RelativeLayout plugin_small_top_container;
    /**
     * Released only by hide, which dismisses it if still showing and clears its pending hide
     * message and references.
     */
    public DlnaTipPopup tipsPopup = null;

    public TextView titleView = null;
    public View vrButton = null;
    public Button vipButton = null;
    public PlayerIconTextView dlnaButton = null;
    public TUrlImageView cyvaNoView;
    /** The lock-play (keep playing with the screen off) button; null when the bar's layout has none. */
    public TextView lockPlayView;
    /**
     * Last text given to setZalvaVoText, kept so show and showAndReport can reapply it once the
     * VIP button exists.
     */
    public String zalvaVoTxt;
    /**
     * Recreated on each inflation and shared with TipShowTask and TipHideTask, which show and hide
     * the tip bubble through it.
     */
    public ControlShowStatus mControlShowStatus;

    public SmallPlayerTopPlugin2(Context context, ViewProvider<ViewGroup> container, String tag, int priority, ViewPlaceholder layoutPlaceholder) {
        super(context, container, tag, priority, layoutPlaceholder);
    }

    /**
     * A long press toggles cast with true, a tap in onClick with false; returning true consumes
     * the press so the tap does not also fire.
     */
    public View.OnLongClickListener dlnaLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View paramAnonymousView) {
            SmallPlayerTopPlugin2.this.hostPlugin.toggleDlna(true);
            return true;
        }
    };

    /**
     * Bound to the main looper so the tip show and hide tasks run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * The cast button is made INVISIBLE, keeping its space, when function "25" is disabled or show
     * is false, and VISIBLE otherwise. A tip also needs a player context, an inflated and actually
     * on-screen button, a device that is not ultra-low-end, both tip-rule checks and a config that
     * passes the limits below.
     */
    public void updateDlnaTips(boolean show) {
        if (this.dlnaButton == null) {
            return;
        }
        if (!hostPlugin.isFuncEnable("25")) {
            dlnaButton.setVisibility(View.INVISIBLE);
            return;
        }
        if (!show) {
            dlnaButton.setVisibility(View.INVISIBLE);
            return;
        }
        dlnaButton.setVisibility(View.VISIBLE);
        if (dlnaTipsShowing) {
            return;
        } else if (hostPlugin == null || hostPlugin.getPlayerContext() == null || !isInflated() || PlayerUtils3.isUltraLowEndDevice() || !this.dlnaButton.isShown()) {
            return;
        }
        // Set before the rule checks, so once a call gets this far later calls return early even
        // if no tip is posted, until onInflate clears it.
        dlnaTipsShowing = true;
        if (!PlayerTipsRules.getInstance(hostPlugin.getPlayerContext()).shouldShow(0)
                || (hostPlugin.getPlayerContext() != null
                && !NewFunctionTipsManager.getInstance(hostPlugin.getPlayerContext()).canShow(304))) {
            return;
        }
        // With no config, or config without text, nothing is posted; a config whose frequency type
        // is not DAYS leaves showed false unless the debug property forces it.
        RemoteTipsConfig tipInfo = DetailPlayerUtils.getCachedPlugin("85");
        if (Logger2.debugEnabled) {
            String msg = "[showDlnaTips] tipInfo : " + tipInfo;
        }
        boolean showed = false;
        if ((tipInfo != null) && (TipsConfig.FrequencyType.DAYS.ordinal() == tipInfo.frequencyType)) {
            // The count is read before DlnaTipsListener increments it; with maxTimes 3, stored
            // counts 0 to 2 still pass.
            showed = PlayerUtils.getPlayerSpInt("dlna_tips_show_times") < tipInfo.count;
            if (showed) {
                boolean isExpired = true;
                long lastTime = PlayerUtils.getPlayerPrefs().getLong("dlna_tips_show_data", 0L);
                if (lastTime > 0L) {
                    // Whole days since the last show, truncated: a show 36 hours ago gives 1,
                    // which passes an intervalDays of 1 but not 2. With no stored time the tip
                    // counts as expired.
                    isExpired = (int) ((System.currentTimeMillis() - lastTime) / 86400000L) >= tipInfo.intervalDays;
                }

                showed = isExpired;
            }
        }
        // 调试开关
        String str = "";

        try {
            // Reads the debug.cast.tips system property by reflection; a failure is swallowed and
            // forces nothing. A value of exactly "1" skips the count and interval checks, but a
            // config with text is still required.
            Class SystemProperties = Class.forName("android.os.SystemProperties");

            Method method = SystemProperties.getMethod("get",
                    new Class[]{String.class, String.class});
            str = (String) method.invoke(SystemProperties, new Object[]{"debug.cast.tips", ""});

        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(str) && "1".equals(str)) {
            showed = true;
        }

        AdapterForTLog.loge(LazyInflatedView.TAG, "[showDlnaTips] show : " + showed);

        if ((tipInfo != null) && (showed) && (!TextUtils.isEmpty(tipInfo.text))) {
            SpannableString tipText = new SpannableString(tipInfo.text);
            View anchorView = this.dlnaButton;
            int delayMs = tipInfo.duration;
            DlnaTipsListener listener = new DlnaTipsListener(this);
            if (DebugConfig.isDebuggable()) {
                Log.getStackTraceString(new RuntimeException());
            }
            // Runs 200 ms later on the main handler; the tip then stays up for tipInfo.duration
            // milliseconds, and id 304 is the same one checked with canShow above.
            handler.postDelayed(new TipShowTask(this, 304, listener, anchorView, tipText, delayMs), 200L);
        }
    }

    /**
     * Does nothing before inflation. Selecting with no KuTou device (curDev null) switches the
     * label to the quit text; with one, the label is left and the button is hidden through
     * updateDlnaTips(false). Deselecting restores the cast icon text, and the selected state is
     * applied either way.
     */
    public void setDlnaSelected(boolean selected) {
        if (!isInflated()) {
            return;
        }
        if (selected) {
            boolean iskutou = KuTouDeviceManager.getInstance().curDev != null;
            AdapterForTLog.loge(LazyInflatedView.TAG, "setDlnaSelected iskutou:" + iskutou);
            if (!iskutou) {
                this.dlnaButton.setText(R.string.player_dlna_quit);
            } else {
                this.updateDlnaTips(false);
            }
        } else {
            this.dlnaButton.setText(R.string.player_dlna_icon);
        }
        setSelected(this.dlnaButton, selected);
    }

    /**
     * The colour-weak icon text is used only when the weakcolor_mode preference is non-zero and
     * the feature is supported, e.g. mode 1 on a supported build gives it, mode 0 the plain text.
     * That text update needs inflation; visibility does not, and follows visible only when
     * function "24" is on and the activity is not in simple full screen, else GONE.
     */
    public void updateMoreButton(boolean visible) {
        boolean isOpen = true;
        if (isInflated() && this.moreButton != null) {
            if (PlayerPreferences.getIntWithDefault("weakcolor_mode", 0) == 0 || !FeatureSwitch.isColorWeakSupported()) {
                isOpen = false;
            }
            this.moreButton.setText(isOpen ? R.string.player_fullscreen_more_colorweak : R.string.player_more_icon);
        }
        if (hostPlugin.isFuncEnable("24")) {
            Activity activity = hostPlugin.getHostActivity();
            if (PlayerUtils.isSimpleFullScreen(activity)) {
                setVisibility(this.moreButton, View.GONE);
                return;
            }
            int vis = visible ? View.VISIBLE : View.GONE;
            setVisibility(this.moreButton, vis);
        } else {
            setVisibility(this.moreButton, View.GONE);
        }
    }

    /**
     * Null or empty text hides the VIP button (GONE); the text is stored even before inflation,
     * while vipButton is still null.
     */
    public void setZalvaVoText(String text) {
        this.zalvaVoTxt = text;
        if (vipButton != null) {
            if (text == null || text.isEmpty()) {
                vipButton.setVisibility(View.GONE);
            } else {
                vipButton.setText(text);
                vipButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setVrButtonVisible(boolean visible) {
        if (vrButton != null) {
            vrButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike show, it always reports exposure and animates whenever animation is true, even if the
     * bar was already visible, so two calls report twice.
     */
    public void showAndReport(boolean animation) {
        super.show();
        setZalvaVoText(zalvaVoTxt);
        if (animation) {
            PlayerUtils.slideInFromTop(mInflatedView, null);
        }
        reportExposure();
    }

    /**
     * Reports one exposure per entry that is currently VISIBLE; the listen spm follows selection,
     * e.g. a selected listen view reports smallplayer.listen_open, with an empty map.
     */
    private void reportExposure() {
        if (dlnaButton != null && dlnaButton.getVisibility() == View.VISIBLE) {
            hostPlugin.reportExposure("smallplayer.tv", "ShowContent", null);
        }
        if (listenView != null && listenView.getVisibility() == View.VISIBLE) {
            HashMap<String, String> utMap = new HashMap<>();
            String action = listenView.isSelected() ? "open" : "close";
            hostPlugin.reportExposure("smallplayer.listen_" + action, "ShowContent", utMap);
        }
        if (moreButton != null && moreButton.getVisibility() == View.VISIBLE) {
            hostPlugin.reportExposure("smallplayer.newclickthree", "ShowContent", null);
        }
        if (cyvaNoView != null && cyvaNoView.getVisibility() == View.VISIBLE) {
            hostPlugin.reportExposure("smallplayer.cyvano", "ShowContent", null);
        }
    }

    /**
     * Acts only when the selteNex switch is on and the SDK level is below PlayerFeatureFlags'
     * support level; otherwise cyvaNoView is untouched. Lite mode hides the entry; else it shows
     * playItem.title as its image URL only when a play item exists and canShowSmallDlna is true.
     */
    public void updateSelteNex() {
        if (FeatureSwitch.isSelteNexEnabled() && Build.VERSION.SDK_INT < PlayerFeatureFlags.getSelteNexSupportLevel()) {
            if (cyvaNoView == null) {
                return;
            }
            if (DeviceUtils.isLiteMode()) {
                cyvaNoView.setVisibility(View.GONE);
                return;
            }
            FollowGuideTexts playable = hostPlugin.playItem;
            StringBuilder sb = new StringBuilder()
                    .append("small selteNexData【")
                    .append(playable == null ? null : playable.toString())
                    .append("】")
                    .append("is Can show ? = ");
            AdapterForTLog.loge("let_us_look_entry", sb.append(hostPlugin.canShowSmallDlna()).toString());
            // Showing the entry sets selteNexShown, which the listen toggle uses to restore it.
            if (playable == null || !hostPlugin.canShowSmallDlna()) {
                cyvaNoView.setVisibility(View.GONE);
            } else {
                cyvaNoView.setVisibility(View.VISIBLE);
                cyvaNoView.setImageUrl(playable.title);
                selteNexShown = true;
            }
        }
    }

    /**
     * Visibility is captured before super.hide so the slide-out runs only if the bar was showing.
     * The tip hide is posted with zero delay, so it runs after tasks already queued on the main
     * looper. Popup cleanup runs even when not inflated, and nulling tipsPopup makes a later hide
     * skip it.
     */
    @Override
    public void hide() {
        if (isInflated()) {
            boolean shown = mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (shown) {
                PlayerUtils.slideOutToTop(mInflatedView, null);
            }

            PlayerContext playerContext = hostPlugin.getPlayerContext();

            handler.postDelayed(new TipHideTask(this, playerContext, 304), 0L);
        }

        if (tipsPopup != null) {
            DlnaTipPopup popup = tipsPopup;
            if (popup.isHostAlive() && popup.isShowing()) {
                popup.dismiss();
            }
            // Removing the queued hide message and dropping anchor and listener leave the
            // discarded popup with nothing pending and no reference to this bar's views.
            popup.handler.removeMessages(popup.hideMessage);
            popup.anchorView = null;
            popup.listener = null;

            tipsPopup = null;
        }
    }

    /**
     * VR and cast are matched by view id, the other entries by field identity. VR asks for VR mode
     * and then for the controls to hide. The VIP tap requests the pay page with definition set to
     * dolby and is skipped without a player context. More hides the controls first unless
     * accessibility is on, then opens the more panel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plugin_small_vr_btn) {
            PlayerContext playerContext = hostPlugin.getPlayerContext();
            playerContext.getEventBus().post(new Event("kubus://vr/request/request_switch_vr_on"));
            hostPlugin.getPlayerContext().getEventBus().post(new Event("kubus://player/request/hide_control"));
        } else if (id == R.id.plugin_small_top_dlna_btn) {
            hostPlugin.toggleDlna(false);
        } else if (v == vipButton) {
            if (hostPlugin.mPlayerContext != null) {
                Event event = new Event("kubus://player/request/request_jump_vip_pay");
                HashMap<String, String> data = new HashMap<>();
                data.put("name", "definition");
                data.put("value", "dolby");
                event.data = data;
                hostPlugin.mPlayerContext.getEventBus().post(event);
            }
        } else if (v == moreButton) {
            if (!DeviceUtils.isAccessibilityEnabled()) {
                hostPlugin.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            }
            hostPlugin.mPlayerContext.getEventBus().post(new Event("kubus://detail/request/request_more_show"));
            hostPlugin.trackClickWithSpmCD("smallplayer.newclickthree", "newclickthree");
        } else if (v == cyvaNoView) {
            // 未登录时先拉起登录
            if (!Passport.D() && hostPlugin.getHostActivity() != null) {
                app.core.common.api.account.LoginHelper.startLogin(hostPlugin.getHostActivity());
                hostPlugin.loginPendingRefresh = true;
            } else {
                // Also reached when there is no host activity, whatever Passport.D() returns.
                hostPlugin.openRoomPage();
                hostPlugin.trackClickWithSpmCD("smallplayer.cyvano", "ShowContent");
            }
        }
    }

    /**
     * Runs on every inflation, so a fresh ControlShowStatus replaces the old one and the tip guard
     * is cleared for another attempt.
     */
    @Override
    public void onInflate(View root) {
        mControlShowStatus = new ControlShowStatus(getContext());
        dlnaTipsShowing = false;
        plugin_small_top_container = root.findViewById(R.id.plugin_small_top_container);
        View lockPlay = root.findViewById(R.id.lock_play_view_ly);
        // A lock-play view that is missing or not a TextView leaves lockPlayView null, so
        // isLockPlayDisabled returns true.
        lockPlayView = lockPlay instanceof TextView ? (TextView) lockPlay : null;
        titleView = root.findViewById(R.id.plugin_small_top_view_title);
        vrButton = root.findViewById(R.id.plugin_small_vr_btn);
        listenView = root.findViewById(R.id.audio_item_img);
        this.cyvaNoView = root.findViewById(R.id.let_us_look_ly);
        PlayerUtils.setViewAutoTestTag(this.cyvaNoView, "smallplayer.cyvano");
        this.cyvaNoView.setOnClickListener(this);
        listenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isListenOn is false whenever the listen view is hidden, so such a tap takes the
                // open branch, where setListenState is skipped as well.
                if (isListenOn()) {
                    if (isListenVisible()) {
                        hostPlugin.reportExposure("smallplayer.listen_close", "ShowContent", null);
                        setListenState(false, true);
                    }
                    if (PlayerFeatureFlags.isSelteNexAudioChange()) {
                        // The entry is restored only if updateSelteNex had shown it earlier.
                        if (selteNexShown) {
                            if (cyvaNoView != null) {
                                cyvaNoView.setImageUrl(hostPlugin.playItem.title);
                                cyvaNoView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    hostPlugin.trackClickWithSpmCD("smallplayer.listen_close", "listen_close");
                } else {
                    if (isListenVisible()) {
                        hostPlugin.reportExposure("smallplayer.listen_open", "ShowContent", null);
                        setListenState(true, true);
                    }
                    if (PlayerFeatureFlags.isSelteNexAudioChange()) {
                        if (cyvaNoView != null) {
                            cyvaNoView.setVisibility(View.GONE);
                        }
                    }
                    hostPlugin.trackClickWithSpmCD("smallplayer.listen_open", "listen_open");
                    // Skipped in browse mode and on the dsp channel; the dialog is built once and
                    // reused on later taps.
                    if (!ServiceFacade.isBrowseMode(DebugConfig.getApplication()) && !"dsp".equalsIgnoreCase(PlayerUtils2.getChannel(hostPlugin.getPlayerContext()))) {
                        if (mPermissionDialog == null) {
                            mPermissionDialog = new PermissionDialog(hostPlugin.getPlayerContext());
                        }
                        mPermissionDialog.showPermissionDialog();
                    }
                }
                hostPlugin.mPlayerContext.getEventBus().post(new Event("kubus://audio/request/change"));
                // The audio change is posted after either branch; without the audio-change flag
                // the entry is hidden on every toggle, and lite mode hides it regardless.
                if (!PlayerFeatureFlags.isSelteNexAudioChange()) {
                    if (cyvaNoView != null) {
                        cyvaNoView.setVisibility(View.GONE);
                    }
                }
                if (DeviceUtils.isLiteMode()) {
                    cyvaNoView.setVisibility(View.GONE);
                }
            }
        });
        PlayerUtils.setViewAutoTestTag(this.listenView, "smallplayer.listen_open");
        vipButton = root.findViewById(R.id.vip_guide_btn);
        dlnaButton = root.findViewById(R.id.plugin_small_top_dlna_btn);
        moreButton = root.findViewById(R.id.plugin_fullscreen_top_btn_more);
        vrButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        dlnaButton.setOnClickListener(this);
        dlnaButton.setOnLongClickListener(dlnaLongClickListener);
        PlayerUtils.setViewAutoTestTag(this.dlnaButton, "smallplayer.tv");
        moreButton.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(this.moreButton, "smallplayer.newclickthree");
        mControlShowStatus.init();
        hostPlugin.refreshLockPlayBtn();
        ViewUtils.adaptViews(root.findViewById(R.id.plugin_small_top_right), vrButton, listenView, vipButton, dlnaButton, moreButton, cyvaNoView);
        ViewUtils.adaptTextViews(titleView, listenView, vipButton, dlnaButton, moreButton);
        // Spoken labels are set only if accessibility is on at inflation time.
        if (DeviceUtils.isAccessibilityEnabled()) {
            MultiScreenUtils.setAccessibilityLabel(dlnaButton, "投屏");
            MultiScreenUtils.setAccessibilityLabel(listenView, "音频模式");
            MultiScreenUtils.setAccessibilityLabel(vrButton, "VR模式");
            MultiScreenUtils.setAccessibilityLabel(moreButton, "更多");
            MultiScreenUtils.setAccessibilityLabel(cyvaNoView, "一起看");
        }
        // Called last, since it needs cyvaNoView and the host's play item.
        updateSelteNex();
    }

    /**
     * Animates and reports exposure only when the bar goes from not visible to visible; a bar not
     * yet inflated counts as not visible. The VIP text is reapplied every time.
     */
    @Override
    public void show() {
        boolean shown = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;
        super.show();
        setZalvaVoText(zalvaVoTxt);
        if (!shown) {
            PlayerUtils.slideInFromTop(mInflatedView, null);
            reportExposure();
        }
    }

    /**
     * Unlike hide, it posts no TipHideTask, leaves tipsPopup alone and reports nothing; it slides
     * out whenever animation is true.
     */
    public void hideAndReport(boolean animation) {
        if (isInflated()) {
            super.hide();
            if (animation) {
                PlayerUtils.slideOutToTop(mInflatedView, null);
            }
        }
    }

    /**
     * Check if listen view is visible and selected
     *
     * @return Listen state as boolean
     */
    /** Lock play cannot be offered from this bar: it has no lock-play button. */
    public boolean isLockPlayDisabled() {
        return lockPlayView == null;
    }

    public boolean isListenOn() {
        if (!isListenVisible()) {
            return false;
        }
        return listenView.isSelected();
    }

    private boolean isListenVisible() {
        return listenView != null && listenView.getVisibility() == View.VISIBLE;
    }

    /**
     * A disabled icon always gets the disabled colour and ends unselected, overriding isListen:
     * setListenState(true, false) leaves it unselected. When enabled, selection follows isListen,
     * blue when on and the alpha_90 white when off.
     */
    public void setListenState(boolean isListen, boolean enabled) {
        if (listenView != null) {
            listenView.setEnabled(enabled);
            listenView.setSelected(isListen);
            int color;
            /*
             * 1. 如果listen icon可点击
             *      ——> 选中后，蓝
             *      ——> 未选中，白
             * 2. 如果listen icon不可点击
             *      ——> 禁用色
             */
            if (enabled) {
                if (isListen) {
                    color = R.color.player_icon_blue;
                    listenView.setSelected(true);
                } else {
                    color = R.color.alpha_90_player_white;
                    listenView.setSelected(false);
                }
            } else {
                color = R.color.player_icon_white_disable;
                listenView.setSelected(false);
            }
            listenView.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * GONE when LoginHelper reports listening disabled, when the channel is ncr (any case) in lite
     * mode, or when function "27" is off; only otherwise does visible decide.
     */
    public void updateListenVisibility(boolean visible) {
        int vis;
        if (LoginHelper.isListenDisabled()) {
            vis = View.GONE;
            setVisibility(this.listenView, vis);
            return;
        }
        if ("ncr".equalsIgnoreCase(PlayerUtils2.getChannel(hostPlugin.getPlayerContext()))
                && DeviceUtils.isLiteMode()) {
            vis = View.GONE;
            setVisibility(this.listenView, vis);
            return;
        }
        if (hostPlugin.isFuncEnable("27")) {
            vis = visible ? View.VISIBLE : View.GONE;
            setVisibility(listenView, vis);
        } else {
            vis = View.GONE;
            setVisibility(listenView, vis);
        }
    }

}
