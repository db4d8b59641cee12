/*
 * Shows a configurable promotional tip in the player's left-bottom tips area, then hides it again
 * based on playback position, screen mode and control visibility. Configuration is a JSON string.
 * parseConfig reads it on an IO task at construction and again on a refresh event, stores the
 * fields, converts start and duration to seconds, sets the close-button state through
 * AdvertiseGuideRunnable, and only then sets mIsDataOK. The event-bus handlers, chiefly
 * onCurrentPositionUpdate, ask isDisplayAllowed before calling showTip, which posts its view work
 * to the UI thread. The flags mTipShow and mIsCloseButton are shared by the position, control,
 * screen-mode and close handlers so that the tip is not shown again out of turn.
 */
package player.advertise;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import app.log3.Logger2;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.screenshot.upload.Utils;
import app.player.util3.PlayerUtils;
import player.tips.leftbottom.LeftBottomPositionConfig;
import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils4;
import app.player.util5.PlayerTaskHelper;

import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both tip callbacks so that the presenter and its info view report show, hide, close
 * and item clicks back to this plugin.
 */
public class AdvertiseGuidePlugin extends AbsPlugin implements
        LeftBottomTipsCallback, LeftBottomInfoTipsView.OnTipsClickListener {
    public String mImg;
    public String mJumpUrl;
    public String mDuration;
    public String mButtonCopy;

    public Player mPlayer;

    public boolean mIsDataOK = false;
    public Activity mActivity;
    public String mOperateCopy;
    public String mStartPosition;
    public String mCloseButtonSwitch;
    public String mEnableTouchSwitch;
    public String mUrlFullScreenSwitch;
    /**
     * Seconds from parseConfig; every check multiplies by 1000 before comparing with
     * currentPosition, which is in milliseconds.
     */
    public int mStartPositionSec;
    /**
     * Seconds the tip stays up after mStartPositionSec; zero or less means the tip has no timed
     * end.
     */
    public int mDurationSec;
    public String mPlayerMode = "fullplayer";
    public boolean mControlShow = false;
    public int mCurScreenMode = 0;
    /**
     * Reset to true by parseConfig and by the timed hide, and set to false while a timed tip is
     * showing; the control and screen-mode handlers re-show only when it is false, and
     * onCloseClick hides only when it is true.
     */
    public boolean mIsCloseButton = true;

    public String mRedirectType;
    public String mHalfALLStatus;
    public String mTouchStatus;

    public final LeftBottomInfoTipsPresenter tipsView;

    public AdvertiseGuidePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        tipsView = new LeftBottomInfoTipsPresenter(
                playerContext.getContext()
        );
        // The event-bus registration below lets the @Subscribe methods fire. parseConfig runs on
        // an IO task so the constructor does not wait for it, and position ticks do nothing until
        // that task sets mIsDataOK.
        this.mAttachToParent = true;

        mPlayer = playerContext.getPlayer();
        tipsView.listener = this;

        mActivity = playerContext.getActivity();
        playerContext.getEventBus().register(this);
        PlayerTaskHelper.postTask(new Runnable() {
            @Override
            public void run() {
                parseConfig();
            }
        }, TaskType.IO);
    }

    /**
     * Falls back to defaultValue when the key is missing or the lookup throws, so each field
     * parseConfig reads is non-null after a successful parse.
     */
    public final String getJsonString(JSONObject obj, String key, String defaultValue) {
        String value;
        try {
            value = obj.getString(key);
        } catch (Exception ex) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Set by showTip once its checks pass, and by onCloseClick; while true, position ticks skip
     * the show branch.
     */
    public boolean mTipShow = false;

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("AdvertiseGuidePlugin", "ON_PLAYER_REAL_VIDEO_START");
        }
    }

    @Subscribe(eventType = "kubus://interests/request/request_interests_tab_refresh", threadMode = ThreadMode.BACKGROUND, priority = 1)
    public void onCmsConfigDataOk(Event event) {
        parseConfig();
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onControlShowChange(Event event) {

        boolean boolvalue = (Boolean) event.data;
        if (Logger2.DEBUG) {
            Logger2.logVerbose("AdvertiseGuidePlugin", "onControlShowChange() called with: " + "isShow = [" + boolvalue + "]");
        }

        // touchStatus "2" ties the tip to hidden controls (hide when they appear, re-show when
        // they go away) and "1" does the opposite; any other value leaves the tip alone here.
        if (!TextUtils.isEmpty(mTouchStatus)) {
            if (mTouchStatus.equals("2")) {
                if (boolvalue) {
                    tipsView.hide();
                } else {
                    if (!mIsCloseButton) {
                        if (isDisplayAllowed(isFullScreen())) {
                            showTip();
                        }
                    }
                }
            } else if (mTouchStatus.equals("1")) {
                if (!boolvalue) {
                    tipsView.hide();
                } else {
                    if (!mIsCloseButton) {
                        if (isDisplayAllowed(isFullScreen())) {
                            showTip();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onCurrentPositionUpdate(Event event) {
        if (!mIsDataOK) {
            return;
        }

        if (tipsView == null) {
            return;
        }

        Map<String, Object> params = (Map<String, Object>) event.data;
        int currentPosition = (int) params.get("currentPosition");

        // Decides whether this tick needs work. Example with start 10 and duration 5: at 8000 ms
        // with nothing shown it waits; at 12000 ms with nothing showing it proceeds; at 13000 ms
        // while showing it waits; at 15000 ms while showing it proceeds so the tip can be hidden.
        boolean isTimeToShow = false;
        if (!mTipShow && currentPosition < mStartPositionSec * 1000 && !tipsView.isShowing) {
            isTimeToShow = false;
        } else if (tipsView.isShowing) {
            // A showing tip with no duration never expires, so the tick only clears mTipShow.
            if (mDurationSec <= 0) {
                isTimeToShow = false;
                mTipShow = false;
            } else {
                // only act once the display window has run out
                if (currentPosition < (mStartPositionSec + mDurationSec) * 1000) {
                    isTimeToShow = false;
                } else {
                    isTimeToShow = true;
                }
            }
        } else {
            isTimeToShow = true;
        }

        if (!isTimeToShow) {
            return;
        }
        if (getPlayerContext().getPlayer().getVideoInfo() == null) {
            return;
        }

        // Not shown in DLNA, audio lock, ad or Kukan mode
        if (ModeManager.isDlna(mPlayerContext)
                || PlayerHelper.isAudioLockPlay(getPlayerContext())
                || PlayerUtils.requestBooleanByName(mPlayerContext,
                        "kubus://advertisement/request/is_ad_showing")
                || PlayerUtils4.isKukanModeOn(mPlayerContext)) {
            return;
        }

        // Shows only strictly after the start time and, with a duration, strictly before its end;
        // with start 10 and duration 5, ticks between 10001 and 14999 ms qualify.
        if (!mTipShow) {
            if (currentPosition > mStartPositionSec * 1000) {
                if (!tipsView.isShowing) {
                    if (isDisplayAllowed(isFullScreen())) {
                        if (mDurationSec > 0) {
                            if (currentPosition < (mStartPositionSec + mDurationSec) * 1000) {
                                showTip();
                            }
                        } else {
                            showTip();
                        }
                    }
                }
            }
        }

        boolean isShowing = tipsView.isShowing;
        if (isShowing) {
            // A timed tip marks itself non-closable while up; once the position reaches start plus
            // duration it is hidden and both flags reset, so the window can open again.
            if (mDurationSec > 0) {
                mIsCloseButton = false;
                if (mTipShow && isShowing && currentPosition >= (mStartPositionSec + mDurationSec) * 1000) {
                    if (mActivity == null) {
                        return;
                    }
                    // This handler runs on the posting thread, so the hide is posted to the UI
                    // thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tipsView != null) {
                                tipsView.hide();
                            }
                        }
                    });
                    mIsCloseButton = true;
                    mTipShow = false;
                }
            } else {
                mTipShow = false;
            }
        }
    }

    public final void showTip() {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("AdvertiseGuidePlugin", "showAdvertiseGuideTip");
        }

        // A missing or finishing activity cannot host the view.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        boolean isTrialVideo = PlayerUtils.requestBooleanByName(mPlayerContext,
                "kubus://player/request/is_trial_pay_tip_video");

        // Returns before mTipShow is set, so later ticks try again.
        if (isTrialVideo) {
            return;
        }
        mTipShow = true;

        // With operateCopy "A" and buttonCopy "B" the markup is A<font
        // color=#F84637>&nbsp;&nbsp;B</font>, which Html.fromHtml renders as A followed by two
        // non-breaking spaces and a coloured B.
        StringBuilder builder = new StringBuilder();
        builder.append(mOperateCopy);
        builder.append("<font color=#F84637>" + "&nbsp;&nbsp;" + mButtonCopy + "</font>");

        final String html = builder.toString();
        tipsView.clickListener = this;
        LeftBottomInfoTipsView infoTipsView = tipsView.infoView;
        if (infoTipsView != null) {
            infoTipsView.setOnTipsClickListener(this);
        }

        if (mActivity != null) {
            // All view changes happen on the UI thread. ensureUiConfig must come before uiConfig
            // is used, and refreshView runs after the image URL is set.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LeftBottomInfoTipsPresenter presenter = tipsView;

                    if (presenter != null) {
                        String imgUrl = mImg;
                        presenter.ensureUiConfig();
                        presenter.uiConfig.setImgBigUrl(imgUrl);
                        presenter.refreshView();
                        presenter.setSpannableText(Html.fromHtml(html));
                    }

                    PlayerContext context = mPlayerContext;
                    // Registers the presenter with the shared left-bottom tips area under a fixed
                    // id and level.
                    LeftBottomPositionConfig config = new LeftBottomPositionConfig();
                    config.level = 10000;
                    config.id = "key_advertise_guide";
                    config.view = tipsView;
                    PlayerUtils.showLeftBottomTips(context, config);
                }
            });
        }
    }

    public void parseConfig() {

        if (Logger2.DEBUG) {
            Logger2.logVerbose("AdvertiseGuidePlugin", "onCmsConfigDataOk() called");
        }

        String AdvertiseGuideData;
        try {
            // An empty string, or JSON without the expected key, returns without touching any
            // field or mIsDataOK.
            AdvertiseGuideData = Utils.getUserOperationId(mPlayerContext);
            if (TextUtils.isEmpty(AdvertiseGuideData)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(AdvertiseGuideData);
            if (!jsonObject.has("DETAIL_GLOBAL_PLAYER_APLLE_AD")) {
                return;
            }
            JSONObject advertiseGuideBean = jsonObject.getJSONObject("DETAIL_GLOBAL_PLAYER_APLLE_AD");
            // Each successful parse makes the tip closable again before the new values arrive.
            mIsCloseButton = true;
            mImg = getJsonString(advertiseGuideBean, "img", "");
            mJumpUrl = getJsonString(advertiseGuideBean, "jumpUrl", "");
            mDuration = getJsonString(advertiseGuideBean, "duration", "");
            mButtonCopy = getJsonString(advertiseGuideBean, "buttonCopy", "");
            mOperateCopy = getJsonString(advertiseGuideBean, "operateCopy", "");
            mStartPosition = getJsonString(advertiseGuideBean, "startPosition", "");
            mCloseButtonSwitch = getJsonString(advertiseGuideBean, "closeButtonSwitch", "");
            mEnableTouchSwitch = getJsonString(advertiseGuideBean, "enableTouchSwitch", "");
            mUrlFullScreenSwitch = getJsonString(advertiseGuideBean, "urlFullScreenSwitch", "");

            mRedirectType = getJsonString(advertiseGuideBean, "redirectType", "");

            mHalfALLStatus = getJsonString(advertiseGuideBean, "halfAllStatus", "");
            mTouchStatus = getJsonString(advertiseGuideBean, "touchStatus", "");

            // Both numbers share one try block, so a non-numeric start also leaves duration
            // unparsed; the seconds fields then keep their earlier values, or zero.
            try {
                if (!TextUtils.isEmpty(mStartPosition)) {
                    mStartPositionSec = Integer.valueOf(mStartPosition).intValue();
                }

                if (!TextUtils.isEmpty(mDuration)) {
                    mDurationSec = Integer.valueOf(mDuration).intValue();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (Logger2.DEBUG) {
                Logger2.logErrorWithTag("AdvertiseGuidePlugin", "parseData img : " + mImg
                        + ", jumpUrl:" + mJumpUrl + " , duration:" + mDuration
                        + " , buttonCopy:" + mButtonCopy + " ，operateCopy:" + mOperateCopy
                        + " , startPosition:" + mStartPosition + " , closeButtonSwitch:" + mCloseButtonSwitch
                        + " , enableTouchSwitch:" + mEnableTouchSwitch + " , urlFullScreenSwitch:" + mUrlFullScreenSwitch
                        + " , halfAllStatus:" + mHalfALLStatus + " , touchStatus:" + mTouchStatus + " , redirectType:" + mRedirectType);
            }

            // A positive closeButtonSwitch enables the close button and any other number disables
            // it. An empty or non-numeric value throws NumberFormatException, which leaves the
            // button as it was, and mIsDataOK is still set.
            try {
                if (Integer.valueOf(mCloseButtonSwitch).intValue() > 0) {
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new AdvertiseGuideRunnable(this, true));
                    }
                } else {
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new AdvertiseGuideRunnable(this, false));
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reached only when the JSON parsed; a JSONException leaves mIsDataOK unchanged.
            mIsDataOK = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.MAIN, priority = 1)
    public void onRelease(Event event) {
        tipsView.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDestroy(Event event) {
        if (mPlayerContext != null) {
            // Unregistering stops every @Subscribe handler in this class.
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.MAIN, priority = 1)
    public void onNewRequest(Event event) {
        // Hides a leftover tip only while no configuration has been parsed.
        if (!mIsDataOK) {
            tipsView.hide();
        }
    }

    public boolean isFullScreen() {
        // Vertical full screen counts as full screen for every display rule.
        return ModeManager.isFullScreen(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext());
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerCompletion(Event event) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("AdvertiseGuidePlugin", "onPlayerCompletion");
        }
        if (tipsView.isShowing) {
            tipsView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("AdvertiseGuidePlugin", "======onScreenModeChange======");
        }
        boolean isFull = false;
        // Screen-mode values 1 and 2 count as full screen; every other value counts as half
        // screen.
        Integer boolvalue = (Integer) event.data;
        if (boolvalue != null) {
            if (1 == boolvalue.intValue() || 2 == boolvalue.intValue()) {
                isFull = true;
            }

            // halfAllStatus "1" keeps the tip to half screen and "2" keeps it to full screen;
            // other values make no change here.
            if (!TextUtils.isEmpty(mHalfALLStatus)) {
                if (mHalfALLStatus.equals("1")) {
                    if (isFull) {
                        tipsView.hide();
                    } else {
                        if (!mIsCloseButton) {
                            if (isDisplayAllowed(isFull)) {
                                showTip();
                            }
                        }
                    }
                } else if (mHalfALLStatus.equals("2")) {
                    if (isFull) {
                        if (!mIsCloseButton) {
                            if (isDisplayAllowed(isFull)) {
                                showTip();
                            }
                        }
                    } else {
                        tipsView.hide();
                    }
                }
            }
        }
    }

    /**
     * Also caches the screen mode (1 full, 0 not) and control visibility in fields as a side
     * effect.
     */
    public final boolean isDisplayAllowed(boolean isFull) {
        boolean enable = false;
        if (isFull) {
            mCurScreenMode = 1;
        } else {
            mCurScreenMode = 0;
        }

        // Control visibility comes from the last sticky control-change event; when no such event
        // exists, the controls are treated as hidden.
        Event controlShow = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");

        if (controlShow != null) {
            boolean isShow = (Boolean) controlShow.data;
            if (isShow) {
                mControlShow = true;
            } else {
                mControlShow = false;
            }
        } else {
            mControlShow = false;
        }

        // Both rules must pass. halfAllStatus "0" allows any screen mode, "1" only half screen and
        // "2" only full screen. touchStatus "0" allows any control state, "1" only shown controls
        // and "2" only hidden controls. Empty or unknown values deny. Example: "2" and "2" in full
        // screen with hidden controls gives true.
        if (!TextUtils.isEmpty(mHalfALLStatus) && (
                mHalfALLStatus.equals("0")
                        || (mHalfALLStatus.equals("1") && mCurScreenMode == 0)
                        || (mHalfALLStatus.equals("2") && mCurScreenMode == 1))) {
            enable = true;
        } else {
            enable = false;
        }

        if (!TextUtils.isEmpty(mTouchStatus) && (
                mTouchStatus.equals("0")
                        || (mTouchStatus.equals("1") && mControlShow)
                        || (mTouchStatus.equals("2") && !mControlShow))) {
            enable = true & enable;
        } else {
            enable = false;
        }

        return enable;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Hides a stale tip when no configuration has been parsed yet and the player state passes
        // the stream check.
        if (PlayerUtils.isStreamVersionValid(mPlayer.getCurrentState())) {
            if (!mIsDataOK) {
                tipsView.hide();
            }
        }
    }

    @Override
    public void onTipsShow() {
    }

    @Override
    public void onItemClick(int position) {
        // Navigation errors are logged, so the click is still tracked below.
        if (mJumpUrl != null && !TextUtils.isEmpty(mJumpUrl)) {
            try {
                new Nav(mActivity).k(mJumpUrl);
            } catch (Throwable e) {
                Logger2.logVerbose("AdvertiseGuidePlugin", "processJumpUrl error jumpUrl =" + mJumpUrl);
            }
        }

        // The mode prefix must be current before the spm is built, for example
        // "fullplayer.tipsad".
        updatePlayerMode();

        //UT click
        HashMap<String, String> properties = new HashMap<>();
        String betaTipAdSpm = ".tipsad";
        betaTipAdSpm = PlayerUtHelper.buildSpm(mPlayerMode + betaTipAdSpm);

        if (!TextUtils.isEmpty(mJumpUrl)) {
            properties.put("scm", "20140670.manual.tipsad.URL_" + mJumpUrl);
        }
        properties.put("spm", betaTipAdSpm);
        // The same variable is reused as the page name, the mode plus ".tipsad" without buildSpm.
        betaTipAdSpm = new StringBuilder().append(mPlayerMode).append(".tipsad").toString();
        PlayerUtHelper.trackPage(betaTipAdSpm, properties);
    }

    /**
     * update player mode. will be (small/full) player
     */
    public final void updatePlayerMode() {
        if (isFullScreen()) {
            mPlayerMode = "fullplayer";
        } else {
            mPlayerMode = "smallplayer";
        }
    }

    @Override
    public void onTipsHide() {
        //UT pv
        updatePlayerMode();
        String tipsCopywriterSpm = ".tipsad";
        tipsCopywriterSpm = PlayerUtHelper.buildSpm(mPlayerMode + tipsCopywriterSpm);

        String tipWriterArg = "20140670.manual.tipsad.URL_";
        if (!TextUtils.isEmpty(mJumpUrl)) {
            tipWriterArg = "20140670.manual.tipsad.URL_" + mJumpUrl;
        }

        PlayerUtHelper.trackShowContentParams(tipsCopywriterSpm, mPlayerMode + ".tipsad", null, tipWriterArg, null);
    }

    @Override
    public void onCloseClick() {
        updatePlayerMode();
        String arg1 = mPlayerMode + ".tipsad_close";
        String spmABC = mPlayerMode + ".order_close";
        PlayerUtHelper.trackVideoSpm(mPlayer, arg1, spmABC);

        // Hides only while the tip is closable; a tip inside its timed window leaves
        // mIsCloseButton false, so a close click is tracked but does not hide it.
        if (mIsCloseButton) {
            tipsView.hide();
            // A user close keeps the position ticks from showing the tip again.
            mTipShow = true;
        }
    }
}
