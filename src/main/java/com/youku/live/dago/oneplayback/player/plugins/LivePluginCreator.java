/*
 * Maps a plugin type string from PluginConfig to a new player plugin instance, serving as the
 * PluginFactory for the live playback player. create reads an optional supportLivePluginFusion
 * flag from the PlayerContext, then switches on pluginConfig.pluginType, and most cases construct
 * one fixed class from the context and config. Three cases gate or vary the result: portrait full
 * screen depends on remote config and on the device not being foldable, advertisement picks
 * between two ad plugins by the fusion flag, and the cyvirix control depends on a ConfigCenter
 * value. Any unlisted type, or a gated case whose condition fails, yields null.
 */
package com.youku.live.dago.oneplayback.player.plugins;

import android.content.Context;

import app.core.device.api.util.DeviceUtils;
import app.ad.event.PreAdPlugin;
import com.youku.oneplayerbase.plugin.requestloading.RequestLoadingPlugin;
import app.vr.plugin.VrPlugin;
import app.media.player.plugin.brightness.BrightnessPlugin;
import player.interact.vip.PlayerPlugin;
import app.media.player.plugin.tips.TipsPlugin;
import app.media.player.plugin.trial.TrialPlugin;
import app.player.plugin.volume.VolumePlugin;
import app.config.ConfigCenter;
import app.watermark.WaterMarkPlugin2;
import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PluginFactory;
import app.player.liveads.LiveAdPlugin;
import app.player.live.room.playback.ui.plugins.brokenad.LiveBrokenAdPlugin;
import app.player.core.PlayerCorePresenter;
import app.player.live.room.playback.ui.plugins.danmu.DanmuPlugin;
import app.player.live.room.playback.ui.plugins.director.PlayerDirectorControlPlugin;
import app.player.error.ErrorHandlingPlugin;
import app.player.error.VideoStreamErrorPlugin;
import app.live.forbidrecord.ForbidRecordPlugin;
import app.live.control.fpsswitch.FpsSwitchPlugin;
import app.player.freeflow.FreeFlowPlugin;
import app.player.live.room.playback.ui.plugins.fvv.FvvControlPlugin;
import app.player.live.room.playback.ui.plugins.hbr.HbrAudioPlugin;
import app.player.hbr.HbrPlugin;
import live.playback.control.LivePlaybackPlugin;
import app.player.live.room.playback.ui.plugins.insidescreen.InsideScreenPlugin;
import app.live.loading.LoadingPlugin;
import app.player.multiview.MultiViewPlugin;
import app.live.multilook.MultiLookPlugin;
import app.live.multilook.MultiLookTinyWindowPlugin;
import app.cyvirix.view.CyviRixPlugin;
import app.live.plugin.control.LivePlayControlPlugin;
import live.quality.plugin.ChangeQualityPlugin;
import app.media.player.plugin.toptip.TopTipPlugin;
import app.player.live.room.playback.ui.plugins.trail.PlayerTrailPlugin;
import app.player.live.room.playback.ui.plugins.verticalfull.VerticalFullScreenPlugin;
import dago.player.controls.VerticalControlPlugin;
import app.player.live.room.playback.ui.plugins.zalvavo.BuyZalvaVoPlugin;
import app.dlna.proj.DlnaPlugin;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayerbase.plugin.playerback.PlayerBackPlugin;
import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;
import com.youku.player2.plugin.paytip.PayTipPlugin;

public class LivePluginCreator implements PluginFactory {
    public static final String TAG = "LivePluginCreator";

    public LivePluginCreator() {
    }

    /**
     * Builds a fresh plugin on each call with nothing cached, so two calls with the same config
     * give two instances. pluginConfig must be non-null and so must its pluginType, because a
     * switch on a null String throws NullPointerException. playerContext may be null: it is then
     * passed straight to the constructors, the fusion flag stays false and the portrait full
     * screen case returns null.
     */
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        AbsPlugin plugin = null;
        // Stays false when the context is null, the key is absent or the stored value is not a
        // Boolean, so a String "true" is ignored.
        boolean supportFusion = false;
        if (playerContext != null){
            Object object = playerContext.get("supportLivePluginFusion");
            if (object instanceof Boolean){
                supportFusion = (Boolean) object;
            }
        }
        // An unmatched type falls out of the switch with plugin still null, which is what the
        // caller receives; labels must match pluginType exactly, including case.
        switch (pluginConfig.pluginType) {
            case "player":
                plugin = new PlayerCorePresenter(playerContext, pluginConfig);
                break;
            case "top_tip_plugin":
                plugin = new TopTipPlugin(playerContext, pluginConfig);
                break;
            case "tips_plugin":
                plugin = new TipsPlugin(playerContext, pluginConfig);
                break;
            case "orientation_control":
                plugin = new DetailOrientationPlugin(playerContext, pluginConfig);
                break;
            case "player_portrait_full_screen":
                // enable ends true only when the player context has an Android Context, the remote
                // switch is on or the config service is missing, and the device is not foldable;
                // otherwise no plugin is created for this type.
                boolean enable = false;
                if (null != playerContext) {
                    Context context = playerContext.getContext();
                    if (null != context) {
                        // Starts true so that a missing config service leaves the feature on.
                        enable = true;
                        IConfigBase configStore = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
                        if(configStore != null){
                            // Read from the live_platform_issues namespace with default true, so
                            // an absent key also keeps the feature on.
                            enable = configStore.getBoolean("live_platform_issues", "is_open_portrait_full_screen_mode", true);
                        }

                        // Foldable devices skip this control whatever the remote switch says.
                        if(enable && DeviceUtils.isFoldable(context)){
                            enable = false;
                        }
                    }

                    // When enable is false, plugin stays null and the method returns null for this
                    // type.
                    if (enable) {
                        plugin = new LivePlayControlPlugin(playerContext, pluginConfig);
                    }
                }
                break;

            case "player_back":
                plugin = new PlayerBackPlugin(playerContext, pluginConfig);
                break;
            case "player_vertical_full_screen":
                plugin = new VerticalFullScreenPlugin(playerContext, pluginConfig);
                break;
            case "player_horizontal_full_screen":
                plugin = new LivePlaybackPlugin(playerContext, pluginConfig);
                break;
            case "player_vertical_small_screen":
                plugin = new VerticalControlPlugin(playerContext, pluginConfig);
                break;
            case "player_volume":
                plugin = new VolumePlugin(playerContext, pluginConfig);
                break;
            case "player_brightness":
                plugin = new BrightnessPlugin(playerContext, pluginConfig);
                break;
            case "player_buffering":
                plugin = new PlayerBufferingPlugin(playerContext, pluginConfig);
                break;
            case "player_request_loading":
                plugin = new RequestLoadingPlugin(playerContext, pluginConfig);
                break;
            case "player_water_mark":
                plugin = new WaterMarkPlugin2(playerContext, pluginConfig);
                break;
            case "player_error":
                plugin = new ErrorHandlingPlugin(playerContext, pluginConfig);
                break;
            case "danmu":
                plugin = new DanmuPlugin(playerContext, pluginConfig);
                break;
            case "full_error":
                plugin = new VideoStreamErrorPlugin(playerContext, pluginConfig);
                break;
            case "loading":
                plugin = new LoadingPlugin(playerContext, pluginConfig);
                break;
            case "change_quality":
                plugin = new ChangeQualityPlugin(playerContext, pluginConfig);
                break;
            case "fps_switch":
                plugin = new FpsSwitchPlugin(playerContext, pluginConfig);
                break;

            case "advertisement":
                // A Boolean true under supportLivePluginFusion selects PreAdPlugin; false, a
                // missing key or a null playerContext selects LiveAdPlugin.
                if(supportFusion){
                    plugin = new PreAdPlugin(playerContext, pluginConfig);
                }else {
                    plugin = new LiveAdPlugin(playerContext, pluginConfig);
                }
                break;
            case "player_buy_vip_guide":
                plugin = new BuyZalvaVoPlugin(playerContext, pluginConfig);
                break;
            case "player_pay_page":
                plugin = new PlayerPlugin(playerContext, pluginConfig);
                break;
            case "trial":
                plugin = new TrialPlugin(playerContext, pluginConfig);
                break;
            case "player_inside_screen":
                plugin = new InsideScreenPlugin(playerContext, pluginConfig);
                break;
            case "hbr_plugin":
                plugin = new HbrPlugin(playerContext, pluginConfig);
                break;
            case "hbr_audio_plugin":
                plugin = new HbrAudioPlugin(playerContext, pluginConfig);
                break;
            case "player_multi_look":
                plugin = new MultiLookPlugin(playerContext, pluginConfig);
                break;
            case "player_cyvirix_control":
                // Created only when the fansPlay value under live_multi_view_config is not "0";
                // since "0" is also the default passed, an unset key leaves this control out and
                // the method returns null.
                if (!"0".equals(ConfigCenter.getInstance().getConfig("live_multi_view_config", "fansPlay", "0"))) {
                    plugin = new CyviRixPlugin(playerContext, pluginConfig);
                }
                break;
            case "multi_grid_view":
                plugin = new MultiViewPlugin(playerContext, pluginConfig);
                break;
            case "plugin_dlna":
                // The only case with a third constructor argument, the DLNA_PLUGIN_LIVE business
                // type.
                plugin = new DlnaPlugin(playerContext, pluginConfig, DLNA_BIZ_TYPE.DLNA_PLUGIN_LIVE);
                break;
            case "player_mix_tiny_window":
                plugin = new MultiLookTinyWindowPlugin(playerContext, pluginConfig);
                break;
            case "player_vr":
                plugin = new VrPlugin(playerContext, pluginConfig);
                break;
            case "free_flow":
                plugin = new FreeFlowPlugin(playerContext, pluginConfig);
                break;
            case "player_fvv_control":
                plugin = new FvvControlPlugin(playerContext, pluginConfig);
                break;
            case "player_live_broken_ad":
                plugin = new LiveBrokenAdPlugin(playerContext, pluginConfig);
                break;
            case "pay_tip":
                plugin = new PayTipPlugin(playerContext, pluginConfig);
                break;
            case "player_trail":
                plugin = new PlayerTrailPlugin(playerContext, pluginConfig);
                break;
            case "player_director_control":
                plugin = new PlayerDirectorControlPlugin(playerContext, pluginConfig);
                break;
            case "forbidRecord":
                plugin = new ForbidRecordPlugin(playerContext, pluginConfig);
                break;
        }
        // May be null, as the cases above show, so callers must handle a missing plugin.
        return plugin;
    }
}
