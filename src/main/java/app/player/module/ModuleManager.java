/*
 * Fans player events out to a fixed list of plugin modules. The constructor builds the list once:
 * a ContextModule only for supported clients, then a retry module and an audio route monitor, in
 * that order. Each dispatch method calls the matching listener method on every module in list
 * order, with no exception handling, so a module that throws stops delivery to the modules after
 * it.
 */
package app.player.module;

import android.content.Context;
import android.os.Handler;

import app.config.ConfigCenter;
import app.player.module.client.ContextModule;
import app.player.util4.AppUtils2;
import app.player.dispatch.play.PlayParams;
import app.player.playinfo.PlaySession;
import app.player.core2.CachePlayer;

import com.youku.playerservice.axp.modules.PlayRetryModule;

import java.util.ArrayList;
import java.util.List;

/** 整合各模块功能，便于下游业务方统一回调信息；*/
public class ModuleManager {
    public List<PlayerPluginListener> modules;
    /**
     * Reads key from the "player_module_manager" config group with val as the default; only the
     * exact string "1" gives true.
     */
    public static boolean isModuleEnabled(String key, String val) {
        return "1".equals(ConfigCenter.getInstance().getConfig("player_module_manager", key, val));
    }

    public ModuleManager(Context cxt, CachePlayer cachePlayer, Handler handler) {
        modules = new ArrayList<PlayerPluginListener>();
        if (AppUtils2.isSupportedClient(cxt)) {
            modules.add(new ContextModule(cxt, cachePlayer, handler));
        }
        // Added regardless of client support, so the list holds two or three modules.
        modules.add(new PlayRetryModule(cxt, cachePlayer));// 失败重试module
        modules.add(new AudioRouteMonitor(cxt, cachePlayer, handler));
    }

    public void dispatchEvent(PlaySession playSession) {
        for (PlayerPluginListener module : modules)
            module.onVideoInfo(playSession);
    }

    /**
     * Forwards a play command as onPlayCommand to each module.
     */
    public void dispatchMessage(PlayParams playParams) {
        for (PlayerPluginListener module : modules)
            module.onPlayCommand(playParams);
    }

    /**
     * isPlaying and params pass through unchanged to each module's onStateChanged.
     */
    public void notifyState(boolean isPlaying, Object params) {
        for (PlayerPluginListener module : modules)
            module.onStateChanged(isPlaying, params);
    }
}
