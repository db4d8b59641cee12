/*
 * Shows a reservation tip near the end of full-screen playback and books the configured show when
 * the tip is clicked. parseConfig fills the text, image, show id and timing fields off the main
 * thread and then sets reservationReady. onCurrentPositionUpdate compares the remaining play time
 * against reservationSeconds and, after a chain of guards, builds the left-bottom tip and
 * schedules a TipsHideTask to hide it. Ad, completion, release and new-request events hide the tip
 * and reset isReservation, mIsReserved and mCompleted, which together decide whether the tip may
 * appear again. A successful click stores reservedShowId, so later requests for that same show id
 * count as already reserved.
 */
package app.player.reservation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import app.detail.playend.DetailInfo;
import app.base.util.Logger;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;
import app.player.util5.PlayerTaskHelper;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.screenshot.upload.Utils;
import app.core.service.lookup.TLogReporter;
import app.util3.ColorConstants;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.onepage.service.reservation.ReservationService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;
import player.tips.leftbottom.LeftBottomPositionConfig;
import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 预约
public class ReservationPlugin extends AbsPlugin implements LeftBottomTipsCallback, LeftBottomInfoTipsView.OnTipsClickListener {
    /**
     * Used for the reservation service call in onItemClick and for the isFinishing checks here and
     * in TipsHideTask.
     */
    public Activity activity;
    public Player player;
    /**
     * Bound to the main looper, so TipsHideTask and the tasks from postToast run on the UI thread
     * even when posted from the reservation callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because parseConfig writes it on IO or background threads while
     * onCurrentPositionUpdate reads it on the main thread.
     */
    public volatile boolean reservationReady = false;
    /**
     * parseConfig overwrites this with 300 before reading the config, so the value of 30 holds
     * only until the first parse starts.
     */
    public int reservationSeconds = 30; //结束前多少秒弹出预约框 默认30s
    public String reservationText = "";
    public String reservationBtnText = "";
    public String reservationImg;
    /**
     * The value isPlayerReservation answers with; set true only by a successful add (onItemClick
     * or onReservationSucess) and cleared by every hide event.
     */
    public boolean isReservation = false;
    public String reservationShowId = "";
    /**
     * Set only in the success callback of onItemClick; mIsReserved is true only when this is
     * non-empty and equals reservationShowId.
     */
    public String reservedShowId = "";
    /**
     * Delay for TipsHideTask, multiplied by 1000, so the default of 15 gives 15000 ms.
     */
    public int autoDisappearSeconds = 15;
    /**
     * Also set true when the tip is shown, which makes later position updates return early, so the
     * tip appears at most once until onNewRequest or refreshReservationState recomputes it.
     */
    public boolean mIsReserved = false;
    /**
     * Set on completion and cleared only by refreshReservationState, so no tip appears again until
     * a real video starts.
     */
    public boolean mCompleted = false;
    public LeftBottomInfoTipsPresenter tipsView;

    /**
     * Until the posted parseConfig task finishes, reservationReady stays false and every position
     * update returns at its first check.
     */
    public ReservationPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);

        activity = context.getActivity();
        tipsView = new LeftBottomInfoTipsPresenter(context.getContext());
        this.mAttachToParent = true;
        this.player = context.getPlayer();

        tipsView.listener = this;
        // Subscribes every @Subscribe method below; onDestroy undoes this when the player is
        // destroyed.
        context.getEventBus().register(this);

        PlayerTaskHelper.postTask(new Runnable() {
            @Override
            public void run() {
                parseConfig();
            }
        }, TaskType.IO);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (this.mPlayerContext != null) {
            this.mPlayerContext.getEventBus().unregister(this);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/request_reservation_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReservationSucess(Event event) {
        Map result = (Map) event.data;
        if (null != result) {
            // Both flags take the "addReservation" value from the event map.
            isReservation = mIsReserved = (Boolean) result.get("addReservation");
        }

        if (Logger.debug) {
            Logger.d("ReservationPlugin", "mReservation:" + mIsReserved);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRelease(Event event) {
        // Release, ad start and completion all hide the tip and clear isReservation, so
        // isPlayerReservation answers false afterwards.
        tipsView.hide();
        isReservation = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_after_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayPreVideo(Event event) {
        if (Logger.debug) {
            Logger.d("ReservationPlugin", "onStartPlayPreVideo");
        }
        tipsView.hide();
        isReservation = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        if (Logger.debug) {
            Logger.d("ReservationPlugin", "onPlayerCompletion");
        }
        tipsView.hide();
        isReservation = false;
        // Blocks the tip for the rest of this item even if position updates keep arriving.
        mCompleted = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        // Clears mCompleted, letting the tip be considered again for the new video.
        refreshReservationState();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        onNewRequest();
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        boolean isShow = (Boolean) event.data;
        if (Logger.debug) {
            Logger.d("ReservationPlugin", "onControlShowChange() called with: isShow = [" + isShow + "]");
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (Logger.debug) {
            Logger.d("ReservationPlugin", "======onScreenModeChange======");
        }
        // Only mode value 0 hides the tip; any other value or a null payload leaves it as it is.
        Integer type = (Integer) event.data;
        if (type != null) {
            if (type == 0) {
                tipsView.hide();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The two player-state checks are independent, so both the new-request reset and the
        // refresh may run; the tip is hidden in every case.
        if (PlayerUtils.isStreamVersionValid(this.player.getCurrentState())) {
            this.onNewRequest();
        }
        if (PlayerUtils.canShowQualityTip(this.player.getCurrentState())) {
            refreshReservationState();
        }
        if (tipsView != null) {
            tipsView.hide();
        }
    }

    /**
     * Recomputes mIsReserved for the current show: with reservedShowId "A" and reservationShowId
     * "A" it becomes true and the tip stays suppressed; with an empty reservedShowId it becomes
     * false.
     */
    public final void onNewRequest() {
        if (TextUtils.isEmpty(reservedShowId) || !reservedShowId.equals(reservationShowId)) {
            mIsReserved = false;
        } else {
            mIsReserved = true;
        }
        tipsView.hide();
        isReservation = false;
    }

    public final void refreshReservationState() {
        if (TextUtils.isEmpty(reservedShowId) || !reservedShowId.equals(reservationShowId)) {
            mIsReserved = false;
        } else {
            mIsReserved = true;
        }
        // The hide and flag reset are posted to the UI thread; with no activity only mIsReserved
        // is recomputed and the tip and the other flags are left untouched.
        if (null != this.mPlayerContext && null != this.mPlayerContext.getActivity()) {
            this.mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipsView.hide();
                    isReservation = false;
                    mCompleted = false;
                }
            });
        }
    }

    /**
     * 当播放器进度更新的时候，做对应的逻辑处理
     */
    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        //如果当前预约条还没准备好，不先往下走。
        if (!reservationReady) {
            return;
        }

        if (mCompleted) {
            return;
        }

        if (mIsReserved) {
            return;
        }

        // The payload must be a map holding an Integer under "currentPosition".
        Map map = (Map) event.data;
        if (map == null) {
            return;
        }

        //对异常情况的处理
        if (getPlayerContext().getPlayer().getVideoInfo() == null || !ModeManager.isFullScreen(mPlayerContext) || ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        if (PlayerHelper.isAudioLockPlay(getPlayerContext())) {
            return;
        }
        if (PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://advertisement/request/is_ad_showing")) {
            return;
        }
        if (PlayerUtils4.isKukanModeOn(mPlayerContext)) {
            return;
        }

        // Position and duration share a unit and the difference is turned into whole seconds: with
        // duration 3,600,000 and position 3,330,000 the gap is 270, which is at most the parsed
        // default of 300, so the tip is shown.
        int position = (int) map.get("currentPosition");
        int duration = this.player.getDuration();
        if ((duration - position) / 1000 <= reservationSeconds) {
            boolean showTips = true;
            if (getPlayerContext() != null && getPlayerContext().getActivity() != null) {
                // The detail page's hideReservationTip flag vetoes the tip; this lookup runs only
                // when the context and activity exist.
                DetailInfo mDetailInfo = (DetailInfo) TLogReporter.getDetailService(getPlayerContext().getActivity()).getDetailVideoInfo();
                if (mDetailInfo.hideReservationTip) {
                    showTips = false;
                }
            }
            if (showTips) {
                if (Logger.debug) {
                    Logger.d("ReservationPlugin", "showReservationTip");
                }
                if (tipsView != null && !activity.isFinishing() && !PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://player/request/is_trial_pay_tip_video")) {
                    // Marked before display so this block runs only once per item.
                    mIsReserved = true;
                    String mImgUrl = reservationImg;

                    tipsView.ensureUiConfig();
                    tipsView.uiConfig.setImgBigUrl(mImgUrl);
                    tipsView.refreshView();

                    String mReservationText = reservationText;
                    Integer reservationTextColor = ColorConstants.DEFAULT_COLOR;

                    // The button text follows two non-breaking spaces and is wrapped in a font
                    // tag, so Html.fromHtml renders it in a separate colour after the main text.
                    String reservationBtn = "&nbsp;&nbsp;" + reservationBtnText;
                    String titleStr = mReservationText + "<font color=#F84637>" + reservationBtn + "</font>";
                    Spanned spanned = Html.fromHtml(titleStr);
                    tipsView.setSpannableText(spanned);
                    // This plugin receives both the presenter's click callbacks and those of the
                    // inner info view, which lead to onItemClick and onCloseClick.
                    tipsView.clickListener = ReservationPlugin.this;

                    LeftBottomInfoTipsView leftBottomInfoTipsView = tipsView.infoView;
                    if (leftBottomInfoTipsView != null) {
                        leftBottomInfoTipsView.setOnTipsClickListener(this);
                    }

                    PlayerContext playerContext = mPlayerContext;
                    LeftBottomPositionConfig config = new LeftBottomPositionConfig();
                    config.type = "1";
                    config.level = 10000;
                    config.id = "key_reservation";
                    config.view = tipsView;
                    // The tip is handed to PlayerUtils.showLeftBottomTips under the id
                    // key_reservation with the type and level set above.
                    PlayerUtils.showLeftBottomTips(playerContext, config);

                    PlayerUtHelper.trackShowContentSpm(player, "fullplayer.order");
                    // Drops every pending callback on this handler, including an earlier
                    // TipsHideTask, so the new tip gets the full autoDisappearSeconds delay.
                    handler.removeCallbacksAndMessages(null);

                    handler.postDelayed(new TipsHideTask(this), autoDisappearSeconds * 1000);
                }
            }
        }
    }

    /**
     * 收到配置信息。
     */
    @Subscribe(eventType = {"kubus://interests/request/request_interests_tab_refresh"}, priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onCmsConfigDataOk(Event event) {
        // Runs on a background thread; parseConfig is synchronized, so this parse and the one
        // posted by the constructor run one at a time.
        parseConfig();
    }

    @Override
    public void onItemClick(int tipsId) {
        if (player.getVideoInfo() != null) {
            PlayerUtHelper.trackVideoSpm(player, "fullplayer.order_click", "fullplayer.order_click");
            // The show id is captured now, so a parse that changes reservationShowId while the
            // request runs does not alter what gets stored as reservedShowId.
            final String showId = reservationShowId;
            String reservationMode = "PLAY";
            final Map<String, String> params = new HashMap<>();
            // Books the show through the reservation service with type "SHOW", mode "PLAY" and an
            // empty parameter map; the result arrives in onResult.
            TLogReporter.getReservationService(activity).reservationAdd(activity, "SHOW", showId, params, reservationMode, new ReservationService.ReservationCallback() {
                @Override
                public void onResult(boolean isSuccess, boolean isAddReservation, boolean isCancelReservation, String s) {
                    if (isSuccess) {
                        if (isAddReservation) {
                            if (Logger.debug) {
                                Logger.d("ReservationPlugin", "onAddReservationSuccess");
                            }

                            // A request that succeeds without adding a reservation is reported the
                            // same way as a failed one, and reservedShowId only changes on a real
                            // add.
                            postToast(ReservationPlugin.this, "您已预约成功");
                            reservedShowId = showId;
                            isReservation = true;
                        } else {
                            postToast(ReservationPlugin.this, "预约失败");
                        }
                    } else {
                        postToast(ReservationPlugin.this, "预约失败");
                    }
                }
            });
        }
        // The tip is hidden on every click, even when no video info is present and no request is
        // sent.
        tipsView.hide();
    }

    @Override
    public void onCloseClick() {
        PlayerUtHelper.trackVideoSpm(player, "fullplayer.order_close", "fullplayer.order_close");
        tipsView.hide();
    }


    @Override
    public void onTipsShow() {
    }

    @Override
    public void onTipsHide() {
    }

    public synchronized void parseConfig() {
        boolean debug = Logger.debug;
        if (debug) {
            Logger.d("ReservationPlugin", "onCmsConfigDataOk() called");
        }

        // reservationReady is cleared before the defaults are set, and stays false unless every key below is read.
        reservationReady = false;
        // These defaults are never displayed on their own: an empty config string, a missing
        // PLAYER_RESERVATION object or a missing key returns or throws before reservationReady is
        // set.
        reservationSeconds = 300;
        reservationText = "即将首播";
        reservationBtnText = "立即预约";
        reservationShowId = "131b1cefbfbdefbfbd73";

        try {
            String jsonStr = Utils.getUserOperationId(mPlayerContext);
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(jsonStr);
            if (!jsonObject.has("PLAYER_RESERVATION")) {
                return;
            }

            JSONObject tipsBox = jsonObject.getJSONObject("PLAYER_RESERVATION");

            reservationText = tipsBox.getString("reservationText");
            reservationBtnText = tipsBox.getString("reservationBtnText");
            reservationShowId = tipsBox.getString("reservationShowId");
            // The config stores numbers as strings, so "120" becomes 120 seconds here.
            reservationSeconds = Integer.valueOf(tipsBox.getString("reservationSeconds"));
            autoDisappearSeconds = Integer.valueOf(tipsBox.getString("autoDisappearSeconds"));
            reservationImg = tipsBox.getString("reservationImg");

            reservationReady = true;

            if (debug) {
                Logger.d("ReservationPlugin", "parseData mReservationTime : " + reservationSeconds
                        + ", mReservationText:" + reservationText
                        + " , mReservationBtnText:" + reservationBtnText
                        + " , mAutoDisappearSeconds:" + autoDisappearSeconds
                        + " ，mReservationImg:" + reservationImg
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * request 是否已预约
     */
    @Subscribe(eventType = {"kubus://player/request/request_player_reservation"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void isPlayerReservation(Event event) {
        // Answers the request on the event bus with the current isReservation flag.
        this.mPlayerContext.getEventBus().response(event, isReservation);
    }

    /**
     * Wraps the message in a PresenterTask and posts it to the main-thread handler, which lets the
     * reservation callback use it from any thread.
     */
    public static void postToast(ReservationPlugin plugin, String message) {
        if (null != plugin.handler) {
            plugin.handler.post(new PresenterTask(plugin, message));
        }
    }
}
