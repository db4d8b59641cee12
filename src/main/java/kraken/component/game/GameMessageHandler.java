/*
 * Acts on one-way messages from the game engine, chosen by event name. One event forwards a game
 * message as a local broadcast; two others subscribe or unsubscribe the component to local
 * broadcasts of a given action. A fourth reports how long the game took to initialise. State is
 * shared with the component through its receivers map, keyed by broadcast action, and through the
 * resolveSuccessTime and gameInitedTime timestamps, which LegacyCCGameCallback sets earlier on the
 * resolve path. Failures in the three broadcast cases are caught and printed, so they do not
 * propagate to the engine.
 */
package kraken.component.game;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import game.adapter.GameLog;
import app.core.service.ServiceLocator;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.kraken.component.game.LegacyCCGameComponent;

import java.util.HashMap;

public class GameMessageHandler implements EngineConfig.GameMessageCallback {

    public final LegacyCCGameComponent component;

    public GameMessageHandler(LegacyCCGameComponent component) {
        this.component = component;
    }

    //消息通信的回调
    @Override
    public void handleOneWayMessage(final String eventName, final String data) {
        //游戏发送来的消息
        if (GameLog.enabled) {
            MiscUtils.logTwoPairs("handleOneWayMessage() - eventName:", eventName, " data:", data, "LegacyCCGameComponent");
        }
        // Unknown event names match no case and are ignored; in the broadcast cases, empty or null
        // data does nothing.
        switch (eventName) {
            case "event_weex_forward": {
                //把游戏的消息以本地广播转发出去
                try{
                    if(!TextUtils.isEmpty(data)){
                        // Data that is not a JSON object makes this cast fail; the catch prints
                        // the error and the message is dropped.
                        JSONObject jsonObject = (JSONObject) JSON.parse(data);

                        // The "type" field is both the intent action, which receivers registered
                        // through event_listen_weex_on filter on, and the "action" extra.
                        Intent intent = new Intent(jsonObject.getString("type"));
                        intent.putExtra("action", jsonObject.getString("type"));
                        // The nested "data" field is itself a JSON string parsed into a HashMap,
                        // e.g. {"type":"pay","data":"{\"a\":1}"} broadcasts action pay with h5_msg
                        // {a=1}.
                        intent.putExtra("h5_msg", (HashMap) JSON.parseObject(jsonObject.getString("data"), HashMap.class));
                        LocalBroadcastManager.getInstance(ServiceLocator.appContext).sendBroadcast(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            case "event_listen_weex_on": {
                //游戏在监听h5端给游戏端发送的消息
                try{
                    if(!TextUtils.isEmpty(data)){
                        JSONObject jsonObject = (JSONObject) JSON.parse(data);
                        String type = jsonObject.getString("type");
                        // An earlier receiver for the same type is handed to
                        // unregisterEventReceiver before a new one is made, and the put below
                        // overwrites its map entry.
                        BroadcastReceiver previousReceiver = component.receivers.get(type);
                        if(previousReceiver != null){
                            component.unregisterEventReceiver(previousReceiver);
                        }
                        // EventReceiver is an inner class of the component, so it is created
                        // through the component instance; eventType records the action it was
                        // registered for.
                        LegacyCCGameComponent.EventReceiver broadcastReceiver = component.new EventReceiver(null);
                        broadcastReceiver.eventType = type;
                        try {
                            IntentFilter filter = new IntentFilter(type);
                            LocalBroadcastManager.getInstance(component.getHostContext()).registerReceiver(broadcastReceiver, filter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The receiver is stored even if registration threw, since that exception
                        // is only printed.
                        component.receivers.put(type,broadcastReceiver);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            case "event_listen_weex_off": {
                //游戏取消对h5端给游戏端发送的消息的监听
                try{
                    if(!TextUtils.isEmpty(data)){
                        JSONObject jsonObject = (JSONObject) JSON.parse(data);
                        String type = jsonObject.getString("type");
                        // Unsubscribing hands the stored receiver to the component; a type with no
                        // stored receiver is ignored.
                        BroadcastReceiver broadcastReceiver = component.receivers.get(type);
                        if(broadcastReceiver != null){
                            component.unregisterEventReceiver(broadcastReceiver);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            break;
            case "game_inited": {
                // Init cost runs from resolve success to this event, e.g. resolved at 1000 ms and
                // inited at 1800 ms reports 800; resetting resolveSuccessTime to -1 makes a
                // repeated game_inited report 0.
                component.gameInitedTime = System.currentTimeMillis();
                long initCost  = 0;
                if(component.resolveSuccessTime>0){
                    initCost = component.gameInitedTime  - component.resolveSuccessTime;
                    component.resolveSuccessTime = -1;
                }
                // Uses the same ccgame_kraken event id as the resolve callbacks, with the cost
                // sent as a string.
                StatsReporter.reportEvent("ccgame_kraken", 19999, "game_inited", component.gameId, String.valueOf(initCost), null);
            }
        }
    }
}
