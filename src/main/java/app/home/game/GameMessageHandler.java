/*
 * Takes one-way messages from a game engine and routes them by event name into its CCGameDelegate.
 * It forwards some events to the host, reports init timing, relays broadcast payloads through
 * LocalBroadcastManager, and registers or unregisters broadcast receivers that a game asks to
 * listen on. After game_inited it can also restore the window's soft input mode. Unknown event
 * names are ignored.
 */
package app.home.game;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Window;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.debug.api.config.DebugConfig;
import app.stats.StatsReporter;
import game.adapter.GameLog;
import app.main.game.EngineConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.v2.home.reuse.CCGameDelegate;

import java.util.HashMap;

public class GameMessageHandler implements EngineConfig.GameMessageCallback {
    /**
     * 父实例。
     */
    public final CCGameDelegate delegate;
    /**
     * When true, window and softInputMode hold the mode to put back once game_inited arrives.
     * GameResolveCallback passes a null window and mode 0 when this is false, and the window is
     * then never touched.
     */
    public final boolean softInputAdjust;
    public final Window window;
    public final int softInputMode;

    public GameMessageHandler(CCGameDelegate delegate, boolean softInputAdjust, Window window, int softInputMode) {
        this.delegate = delegate;
        this.softInputAdjust = softInputAdjust;
        this.window = window;
        this.softInputMode = softInputMode;
    }

    @Override
    public void handleOneWayMessage(String eventName, String data) {
        // The trace string is built only when logging is enabled.
        if(GameLog.enabled) GameLog.trace("CCGameDelegate", "handleOneWayMessage() - eventName:" + eventName + " data:" + data);
        switch (eventName) {
            case "game_inited": {
                //记录初始化时间并上报reuse启用指标
                delegate.pendingTime = System.currentTimeMillis();
                // This is the time from reuseTime, which is set when resolving succeeds, to init.
                // It is reported as 0 when reuseTime is not positive. Setting reuseTime to -1
                // makes a repeated game_inited report 0. Example: reuseTime 1000 and pendingTime
                // 1350 give 350.
                long timeSpend = 0;
                if (delegate.reuseTime > 0) {
                    timeSpend = delegate.pendingTime - delegate.reuseTime;
                    delegate.reuseTime = -1;
                }
                StatsReporter.report(delegate.getRenderTag(), 19999, "game_inited", delegate.gameId, String.valueOf(timeSpend), null);
                delegate.sendGameEvent(eventName, data);

                if (softInputAdjust) {
                    //游戏上传初始化成功事件后，延后一拍恢复softinput mode。
                    delegate.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            window.setSoftInputMode(softInputMode);
                        }
                    });
                }
                break;

            }
            // These three events, like game_inited, go to the host unchanged through
            // sendGameEvent.
            case "event_request_game_close":

            case "event_request_nav_to":

            case "event_game_start": {
                delegate.sendGameEvent(eventName, data);
                break;
            }
            case "event_weex_forward": {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // The expected payload is {"type": action, "data": JSON object string}.
                        // The type becomes the intent action and also the "action" extra, and data
                        // is decoded to a HashMap under "h5_msg". Malformed JSON or a non-object
                        // payload lands in the catch, so no broadcast is sent.
                        JSONObject json = (JSONObject) JSON.parse(data);
                        String type = json.getString("type");
                        Intent intent = new Intent(type);
                        intent.putExtra("action", json.getString("type"));
                        intent.putExtra("h5_msg", (HashMap) JSON.parseObject(json.getString("data"), HashMap.class));
                        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case "event_listen_weex_on": {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject json = (JSONObject) JSON.parse(data);
                        String type = json.getString("type");
                        // The receiver is stored under its type even if registration fails. A
                        // repeated type replaces the map entry; the earlier receiver is
                        // unregistered first.
                        CCGameDelegate.GameEventReceiver receiver = delegate.new GameEventReceiver(null);
                        receiver.action = type;
                        try {
                            IntentFilter filter = new IntentFilter(type);
                            LocalBroadcastManager.getInstance(delegate.getContext()).registerReceiver(receiver, filter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BroadcastReceiver previous = delegate.receivers.get(type);
                        if (previous != null) {
                            delegate.unregisterReceiver(previous);
                        }
                        delegate.receivers.put(type, receiver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            }
            case "event_listen_weex_off": {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject json = (JSONObject) JSON.parse(data);
                        String type = json.getString("type");
                        // This only unregisters; the map entry stays, so a later listen-on for the
                        // same type unregisters it again before replacing it.
                        BroadcastReceiver receiver = delegate.receivers.get(type);
                        if (receiver != null) {
                            delegate.unregisterReceiver(receiver);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            }
        }
    }
}
