/*
 * Drives the play button of a GaiaX-rendered tidbits panel and starts tidbits playback. Data
 * arrives through onTidbitsDataArrived, which handleActiveData also reaches, or through
 * onPaySuccess. Both store activeData and cache its activity object in tidbitsJson. showButton
 * writes a label into tidbitsJson, re-renders, and wires the button's click. countdownHandler
 * ticks once a second, relabelling the button until countdown runs out and then posting the
 * start-play event. The render callback installed in onAlveniaRendered runs showButton again after
 * a render, and both paths that start playback drop the handler's queued ticks.
 */
package app.player.activegaiax;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.plugin.config.PluginConfig;
import app.player.helpers.PlayerHelper;

/**
 * description : 正编花絮动态模板插件
 */
public class TidbitsPlugin extends ActiveAlveniaPresenter {


    public View buttonContainer;
    public TextView buttonImage;
    // 倒计时
    public int countdown = 3;
    public EventBus eventBus;
    public JSONObject tidbitsJson;


    /**
     * Sets the inherited container tag, and the keys used to read the activity object and the
     * background picture out of activeData.
     */
    public TidbitsPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        eventBus = playerContext.getEventBus();
        containerTag = "player_container_episode_tidbits";
        activityKey = "activity";
        backgroundUrlKey = "pic";
    }

    @Override
    public void logDebug(String msg){
        DebugConfig.isDebug();
    }

    @Override
    public void handleActiveData(Event event) {
        onTidbitsDataArrived(event);
    }

    /**
     * Left empty, so calls to showAlveniaView on this object do nothing; the panel is shown only
     * through showTidbitsAlveniaView.
     */
    @Override
    public void showAlveniaView(Event event) {

    }

    /**
     * Left empty, so calls to hideAlveniaView on this object do nothing; the panel is hidden only
     * through hideTidbitsAlveniaView.
     */
    @Override
    public void hideAlveniaView(Event event) {

    }

    /**
     * Left empty; incoming data is handled by onTidbitsDataArrived, which calls the base version
     * explicitly.
     */
    @Override
    public void onActiveDataArrived(Event event) {

    }

    @Override
    public void onAlveniaRendered() {
        // The callback clears itself at the end of f, so button setup runs once for each time
        // onAlveniaRendered installs it.
        alveniaParams.q = new GaiaX.k_2() {

            @Override
            public void d(GaiaX.m_2 params, View view) {
            }

            @Override
            public void f(GaiaX.m_2 params, View view) {
                JSONObject jSONObject = TidbitsPlugin.this.activeData;
                if (jSONObject != null && (jSONObject.get(activityKey) instanceof JSONObject)) {
                    // The flag defaults to false when the key is missing or null. When present it
                    // must be a Boolean, or the cast throws.
                    boolean isCanPlay = (TidbitsPlugin.this.activeData.containsKey("isCanPlay") && TidbitsPlugin.this.activeData.get("isCanPlay") != null) ? (boolean) TidbitsPlugin.this.activeData.get("isCanPlay") : false;

                    if (isCanPlay) {
                        // A null title skips the re-render in showButton, which then only looks up
                        // the button views and wires the click.
                        showButton(null, true);
                    } else {
                        showButton(null, false);
                    }
                }
                alveniaParams.q = null;
            }
        };
    }

    public final void showButton(String titleName, boolean isCanPlay) {
        // Only a non-empty label re-renders. tidbitsJson must already have been set by
        // onPaySuccess or onTidbitsDataArrived, or put fails on null.
        if (!TextUtils.isEmpty(titleName)) {
            // 具体内容展示依赖于 GaiaX 模板
            tidbitsJson.put("button", titleName);
            // The request is rebuilt from activeData, the object tidbitsJson was read from, and
            // resized before it is rendered.
            alveniaRender = PlayerHelper.createAlveNiaRequest((android.widget.FrameLayout) activeContainer.getInflatedView(), mPlayerContext, containerTag, activeData);
            updateSize();
            renderAlvenia();
        }

        // Cleared first so that a view found by an earlier call is not reused when the lookup
        // below cannot run or finds nothing.
        buttonContainer = null;
        GaiaX alveNia = GaiaX.a;

        if (GaiaX.i().h() != null && alveniaParams != null){
            buttonContainer = GaiaX.i().h().i(alveniaParams, "btn_container");
            buttonImage = (TextView) GaiaX.i().h().i(alveniaParams, "btn_image");
        }

        if (buttonContainer == null) {
            return;
        }
        if (isCanPlay) {
            // When the activity carries a non-empty link, no click listener is set here.
            if (tidbitsJson.containsKey("link")
                    && !TextUtils.isEmpty(tidbitsJson.getString("link"))) {
                return;
            }

            buttonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiscUtils.postEvent("kubus://player/notify/start_play_tidbits_anthology", eventBus);
                    // Dropping the queued ticks stops the countdown, so the timer does not start
                    // playback a second time.
                    countdownHandler.removeCallbacksAndMessages(null);
                }
            });
        }
    }


    /**
     * 监听 GaiaX container 显示状态
     */
    @Subscribe(eventType = "kubus://function/notification/player_tidbits_alvenia_container_show", threadMode = ThreadMode.MAIN, priority = 1)
    public void showTidbitsAlveniaView(Event event) {
        // Calls the base method directly because this class's own showAlveniaView override is
        // empty.
        super.showAlveniaView(event);
    }

    /**
     * 监听 GaiaX container 隐藏状态
     */
    @Subscribe(eventType = "kubus://function/notification/player_tidbits_alvenia_container_hide", threadMode = ThreadMode.MAIN, priority = 1)
    public void hideTidbitsAlveniaView(Event event) {
        // Calls the base method directly because this class's own hideAlveniaView override is
        // empty.
        super.hideAlveniaView(event);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause", "kubus://activity/notification/on_activity_resume"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onActivityStatusChange(Event event) {
        super.onActivityStatusChange(event);
    }

    @Subscribe(eventType = "kubus://player/notify/on_tidbits_pay_success ", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPaySuccess(Event event) {
        // Only a JSONObject payload that contains the activity key is used; anything else is
        // ignored.
        if (event == null || !(event.data instanceof JSONObject)) {
            return;
        }
        JSONObject data = (JSONObject) event.data;
        if (data != null && !data.containsKey(activityKey)) {
            return;
        }
        // The payload replaces activeData, and the view is rebound before the activity object is
        // read.
        this.activeData = data;
        bindAlveniaView();
        if (data.getJSONObject(activityKey) == null) return;
        tidbitsJson = data.getJSONObject(activityKey);
        // 取得button信息
        if (tidbitsJson.containsKey("button")){
            String buttonText = tidbitsJson.getString("button");
            if (TextUtils.isEmpty(buttonText)) {
                // An empty label starts the countdown, and its first tick arrives after one
                // second.
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // A given label is shown at once, with the click wired for play.
                showButton(buttonText, true);
            }
        }
    }


    @Subscribe(eventType = "kubus://player/response/on_tidbits_data_arrived", sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onTidbitsDataArrived(Event event) {
        // The base handler processes the event first; the activity object is then cached only if
        // activeData is set. Because the subscription is sticky, the last posted payload is also
        // delivered when this plugin subscribes.
        super.onActiveDataArrived(event);
        if (activeData != null) {
            tidbitsJson = activeData.getJSONObject(activityKey);
        }
    }


    /**
     * 按钮倒计时
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1 counts, and only after showButton has found the button image view.
            // Otherwise the message is dropped, no further tick is scheduled, and the countdown
            // stops.
            if (msg.what != 1 || TidbitsPlugin.this.buttonImage == null) {
                return;
            }

            // Starting from 3, the ticks show labels ending in 3S, 2S and 1S, one second apart.
            // The fourth tick, at countdown 0, posts the start-play event about four seconds after
            // the first message was queued.
            if (countdown <= 0) {
                if (tidbitsJson != null) {
                    // This branch only stores the label; no re-render follows.
                    tidbitsJson.put("button", "立即播放");
                }
                MiscUtils.postEvent("kubus://player/notify/start_play_tidbits_anthology", eventBus);
                countdownHandler.removeCallbacksAndMessages(null);
            } else {
                // Appends the remaining seconds and S to the label prefix; for example, countdown
                // 2 gives the prefix followed by 2S.
                String btnName = MiscUtils.newBuilder("立即播放").append(countdown).append("S").toString();
                showButton(btnName, true);
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }

            // Runs on both branches, so after the start branch countdown drops below zero.
            countdown--;

        }
    };

    @Override
    public void onViewShow() {
        super.onViewShow();
    }
}
