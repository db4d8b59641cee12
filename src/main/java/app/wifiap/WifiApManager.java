/*
 * Tracks the Wi-Fi hotspot state by listening for its state-change broadcast, reading the current
 * state from the Wi-Fi manager through reflection, and pushing each new state to registered
 * listeners. The constructor registers the receiver on the application context, and getInstance
 * only returns the static instance once something has assigned it. The receiver callback and
 * addListener share the cached state and the listener list, and a new listener is told the cached
 * state immediately.
 */
package app.wifiap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;

import app.util2.Logger2;
import app.util2.Preconditions;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;

import com.renretra.tv.lib.ali_tvsharelib.all.wifiap.WifiApDef;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

/***
 * 处理来自接收器的异步消息
 *
 */
public class WifiApManager  {
    /**
     * Must be assigned before getInstance is called; otherwise getInstance fails its argument
     * check.
     */
    public static WifiApManager instance;
    public LinkedList<WifiApDef.WifiApListener> listeners = new LinkedList<WifiApDef.WifiApListener>();
    /**
     * Stays DISABLED until the first broadcast arrives, so listeners added earlier are told
     * DISABLED.
     */
    public WifiApDef.WifiApStat  state = WifiApDef.WifiApStat.DISABLED;


    public static WifiApManager getInstance() {
        Preconditions.checkArgument(instance != null);
        return instance;
    }

    public WifiApManager( ) {
        Logger2.info(Logger2.tagOf(this), "hit");
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiApDef.WIFI_AP_STATE_CHANGED_ACTION);
        // Field initializers run before the constructor body, so receiver is already built when it
        // is registered here.
        AppContextHolder.context.registerReceiver(receiver, filter);
    }

    public WifiConfiguration getConfig() {
        WifiConfiguration config = null;
        Method method = null;
        try {
            // getWifiApConfiguration is looked up reflectively; any lookup or invocation failure
            // is logged and leaves config null.
            method = WifiApDef.wifiManager.getClass().getMethod("getWifiApConfiguration" );
            config = (WifiConfiguration) method.invoke(WifiApDef.wifiManager);
        } catch (IllegalAccessException e) {
            Logger2.error("", e.toString());
        } catch (InvocationTargetException e) {
            Logger2.error("", e.toString());
        } catch (NoSuchMethodException e) {
            Logger2.error("", e.toString());
        }
        return config;
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiApDef.WIFI_AP_STATE_CHANGED_ACTION)) {
                // 接收WIFI热点发送的广播
                state = stat();

                //形式化打印
                Logger2.info(Logger2.tagOf(WifiApManager.this) ,
                        MiscUtils.messageBuilder( "hit, stat: ").append( state).toString());

                // Enabling and enabled states notify listeners in registration order. Disabling,
                // disabled and failed states notify them in reverse, so the first listener
                // registered is told last.
                if ((WifiApDef.WifiApStat.ENABLING == state) || (WifiApDef.WifiApStat.ENABLED == state)) {
                    // 正在开启或者已经开启
                    Object[] curListeners = listeners.toArray();
                    // Iterating a snapshot lets a listener add or remove listeners during its
                    // callback without disturbing this loop.
                    for (Object listener : curListeners) {
                        ((WifiApDef.WifiApListener)listener).onWifiApStat(state);
                    }
                } else if ((WifiApDef.WifiApStat.DISABLING == state) ||
                           (WifiApDef.WifiApStat.DISABLED == state) ||
                           (WifiApDef.WifiApStat.FAILED == state)) {
                    // 正在关闭或者已经关闭或者发生错误
                    Object[] curListeners = listeners.toArray();
                    for (int idx = curListeners.length - 1; idx >= 0; --idx) {
                        ((WifiApDef.WifiApListener)curListeners[idx]).onWifiApStat(state);
                    }
                } else
                    {
                    // UNKNOWN
                    //形式化打印
                    Logger2.error( Logger2.tagOf(WifiApManager.this) ,
                            MiscUtils.messageBuilder( "unknown stat: ").append( state).toString());

                }
            }
        }


        private WifiApDef . WifiApStat stat() {
                WifiApDef.WifiApStat ret;
            Integer val = null;
            Method method = null;
            try {
                method = WifiApDef.wifiManager.getClass().getMethod("getWifiApState");
                val = (Integer) method.invoke(WifiApDef.wifiManager);
            }catch (IllegalAccessException e) {
                Logger2.error("", e.toString());
            } catch (InvocationTargetException e) {
                Logger2.error("", e.toString());
            } catch (NoSuchMethodException e) {
                Logger2.error("", e.toString());
            }
            // Any reflective failure leaves val null, so -1 is passed to fromVal instead of
            // unboxing null.
            ret =  WifiApDef.WifiApStat.fromVal(val == null ? -1 : val);
            return ret;
        }
    };


    public void addListener(WifiApDef .WifiApListener listener2) {
        Preconditions.checkArgument(listener2 != null);
        // A listener already in the list, as judged by equals, is rejected rather than added
        // twice.
        Preconditions.checkState("duplicated register", !listeners.contains(listener2));
        listeners.add(listener2);
        // The new listener gets the cached state right away instead of waiting for the next
        // broadcast.
        listener2.onWifiApStat(state);
    }
}
