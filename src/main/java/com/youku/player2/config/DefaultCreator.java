/*
 * Turns a plugin name from a PluginConfig into a new player plugin for one PlayerContext. create
 * first works out one flag, isAxpSwitchOn, from a global switch, the "playerSource" extra and
 * remote-player support. That flag then picks between two implementations for a few names, such as
 * "player", "advertisement", "player_water_mark" and "channel_subscribe". When the remote player
 * is supported, create can return null early if the remote provider blocks the name. Most names
 * map straight to a constructor, while a few groups are handed to provider objects that are loaded
 * by class name through ServiceLoader2 and held in static fields shared by every instance. Names
 * with no case, gated cases whose condition is false, and provider failures all give null.
 */
package com.youku.player2.config;

import app.common.helpers.MiscUtils;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import app.media.dlna.definition.DlnaDefinitionPlugin;
import app.media.dsp.finish.DspPlayFinishPlugin;
import app.media.dsp.tip.DspTipPlugin;
import app.media.feed.detail.immersive.guide.ImmersionGuidePlugin;
import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PluginFactory;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.media.middleware.service.barrage.BarrageProvider;
import app.middleware.comment.CommentService;
import app.media.middleware.service.game.GameProvider;
import app.media.middleware.service.interactive.InteractiveProvider;
import app.media.middleware.service.metapipe.MetaPipeProvider;
import youku.player.util.PlayerRemoteProvider;
import youku.player.util.PlayerUtils;
import app.media.middleware.service.smallvideo.SmallVideoProvider;
import app.media.middleware.service.vic.VicProvider;
import app.core.player.base.helper.backplay.PlayerHelper;
import app.player.overlay.MaskPlugin;
import app.media.player.plugin.PlayerRootPlugin;
import app.ad.plugin.AdPresenterPlugin;
import player.advertise.AdvertiseGuidePlugin;
import app.media.player.plugin.aftervideo.AfterVideoPlugin;
import app.talvadex.tips.AiLabPlugin;
import app.anthology.connect.AnthologyConnectPlugin;
import app.player.assistsetting.AssistSettingPlugin;
import app.backplay.BackPlayPlugin;
import app.media.player.plugin.background.BackgroundAudioPlugin;
import app.player.binge.BingeWatchPlugin;
import app.media.player.plugin.bingewatching.BingeWatchingPlugin;
import app.media.player.plugin.brightness.BrightnessPlugin;
import app.cache.series.SeriesCachePlugin;
import app.player.cachetip.CacheTipPlugin;
import app.player.freeflow3.Cellular3gTipPlugin;
import app.player.freeflow3.Data3gTipPlugin;
import app.media.player.plugin.cover.PowerManager2;
import app.player.dlna.DlnaPlugin;
import app.dolby.DolbyPlugin;
import app.player.embeddedad.EmbeddedStreamAdPlugin;
import player.error.PlayErrorPlugin2;
import player.talvadex.TalvaDexPlugin;
import player.foldscreen.control.FoldScreenPlugin;
import app.follow.guide.FollowGuidePlugin;
import app.fullplayer.follow.FollowAndLikePlugin;
import app.player.freeflow.FreeFlowPlugin;
import app.player.fullgaiax.FullAlveniaPlugin;
import app.player.fullscreen.recommend.FullScreenRecPresenter;
import app.player.overlay2.FullScreenTopPresenter;
import app.player.gesture.FvvPlugin;
import app.player.activegaiax.ActiveAlveniaPresenter;
import app.player.activegaiax.SvipAlveniaPresenter;
import app.player.activegaiax.TidbitsPlugin;
import app.player.gesture2.LockGuardGesturePlugin;
import app.player.hbr.HbrPlugin;
import app.player.hdr.HdrPlugin;
import app.player.hdr.HdrTipPlugin;
import app.dordenia.DordeNiaPlugin;
import app.fullplayer.recommend.DetailFullImmrFlowPlugin;
import app.media.player.plugin.interests.InterestsPlugin;
import player.interrupt.PlayInterruptedPlugin;
import player.fullintro.FullIntroPlugin;
import app.player.overlay.iresearch.IreSearchPlugin;
import app.player.kukan.KukanPlugin;
import app.player.subtitle.ChangeLanguagePlugin;
import app.media.player.plugin.lockscreen.LockScreenPlugin;
import app.media.player.plugin.middletip.MiddleTipPlugin;
import com.youku.player2.plugin.more.MorePlugin;
import app.fullplayer.more.MoreMenuPlugin;
import app.multiscreen.business.MultiScreenBusiness;
import player.multiscreen.control.PlayerControlPlugin;
import app.aisearch.load.AisearchLoadPlugin;
import app.multiscreen.top.MultiScreenTopPresenter;
import app.player.ncr.NcrCoverPlugin;
import app.playnext.PlayNextPlugin;
import app.media.player.plugin.novel.VelroRaPurchasePlugin;
import app.media.player.plugin.velrora.VelroRaPlugin;
import app.norverel.ad.NorveRelAdPlugin;
import app.media.player.plugin.playtime.PlayTimePlugin;
import player.plugin.preventshare.PreventSharePlugin;
import app.player.preview.PreVideoPlugin;
import app.media.player.plugin.pugvguide.PugvGestureGuidePlugin;
import player.quality.ChangeQualityPlugin;
import app.player.tips2.QualityTipPlugin;
import app.player.replay.ReplayPlugin;
import app.player.reservation.ReservationPlugin;
import app.screenshot.upload.ScreenShotOptPlugin;
import player.series.ad.SeriesPlugin;
import app.player.share3.SharePlugin;
import player.plugin.smallcontrol.SmallControlPlugin;
import app.player.smallmore.SmallMorePlugin;
import app.player.soundeffect.SoundEffectPlugin;
import app.player.speed.PlaySpeedPlugin;
import app.player.subscribe2.ChannelSubscribeEventPlugin;
import app.player.subscribe2.ChannelSubscribePlayPlugin;
import app.player.surface.SurfacePresenter;
import c.q0.n4.p0.talkbacktips.TalkbackTipsPlugin;
import app.player.plugin.LegacyPlugin;
import app.player.seekthumb.ThumbnailPlugin;
import app.media.player.plugin.tips.TipsPlugin;
import app.player.smalltop2.SmallPlayerTopPlugin;
import app.media.player.plugin.toptip.TopTipPlugin;
import app.media.player.plugin.trial.TrialPlugin;
import app.freeflow.chinaunicom.ChinaUnicomTipPlugin;
import c.q0.n4.p0.viptip.VipTipPlugin;
import app.viv.plugin.VivPlugin;
import player.command.PlayerVoiceControl;
import app.player.plugin.volume.VolumePlugin;
import app.player.vr.VrPlugin;
import app.player.vrguide.VrCountDownPlugin;
import app.player.watchsomeone.WatchSomeonePlugin;
import app.player.weakcolor.ui.WeakColorPresenter;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player2.PlayerPlugin;
import app.player.util4.PlayerConfig2;
import app.watermark.WaterMarkPlugin2;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.ad.SceneAdPlugin;
import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayerbase.plugin.playerback.PlayerBackPlugin;
import com.youku.oneplayerbase.plugin.playercontrolmanager.PlayerControlManagerPlugin;
import com.youku.oneplayerbase.plugin.playskip.PlaySkipPlugin;
import com.youku.oneplayerbase.plugin.requestloading.RequestLoadingPlugin;
import com.youku.oneplayerbase.plugin.stereo.StereoManagerPlugin;
import com.youku.oneplayerbase.plugin.systemui.SystemUIViewPlugin;
import com.youku.player2.plugin.adpause.AdPauseFullScreenPlugin;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;
import com.youku.player2.plugin.initplugin.YoukuPlayerInitPlugin;
import com.youku.player2.plugin.interactscreen.InteractScreenPlugin;
import com.youku.player2.plugin.interactscreen2.InteractScreen2Plugin;
import com.youku.player2.plugin.multiscreenbusiness.biz.MultiScreenCommonBizPlugin;
import com.youku.player2.plugin.paytip.PayTipPlugin;
import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;
import com.youku.player2.plugin.zenlaFen.ZenlaFenPlugin;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;
import com.youku.xadsdk.plugin.v2.AdPlugin;

import util.reflect.ServiceLoader2;

/**
 * Instances differ only in mIsDetailPage. Everything else that create reads is either a parameter
 * or static state.
 */
public class DefaultCreator implements PluginFactory {

    /**
     * Read only by the "player" case, where it must be true together with isAxpSwitchOn for
     * PlayerPlugin to be chosen without the remote-player or "26" routes.
     */
    private boolean mIsDetailPage = false;

    /**
     * The providers of other modules that build their own plugins by name. Each is loaded by class
     * name on first use, shared by all creators, and left null after a failed load so the next
     * call tries again.
     */
    private static InteractiveProvider interactiveProvider;
    private static BarrageProvider barrageProvider;
    private static GameProvider gameProvider;
    private static CommentService commentProvider;
    private static VicProvider vicProvider;
    private static MetaPipeProvider metaPipeProvider;
    private static SmallVideoProvider smallVideoProvider;

    /**
     * Pass true for detail-page players so that "player" resolves to PlayerPlugin when the AXP
     * switch survives the playerSource check.
     */
    public DefaultCreator(boolean isDetailPage) {
        this.mIsDetailPage = isDetailPage;
    }

    /**
     * Leaves mIsDetailPage false, so for "player" PlayerPlugin comes only from remote-player
     * support or a playerSource of "26".
     */
    public DefaultCreator(){}

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {

        // Stays null unless the global AXP switch is on and the context carries player-config
        // extras, so the "26" test in the "player" case can pass only when AxpSwitch.isEnabled()
        // returned true.
        String playerSource = null;

        // Starts null and is assigned at most once by a case. Any case that fails its gate or
        // catches an error leaves it null for the return.
        AbsPlugin plugin = null;

        String pluginName = config.pluginName;

        // Starts as the global switch value. The playerSource check below can only narrow it, and
        // the remote-player path forces it true.
        boolean isAxpSwitchOn = AxpSwitch.isEnabled();

        if (isAxpSwitchOn) {
            // When the context, its player config or the extras are missing, the switch keeps its
            // global value instead of being turned off.
            if (playerContext != null && playerContext.getPlayerConfig() != null && playerContext.getPlayerConfig().extras != null) {
                playerSource = playerContext.getPlayerConfig().extras.getString("playerSource");
                // Only sources "1" and "1.3" keep the switch on. For example, "1.3" gives true,
                // while "26" or a null source gives false.
                isAxpSwitchOn = ("1".equals(playerSource) || "1.3".equals(playerSource));
            }
        }

        // With the remote player, plugins may be blocked on the system player; otherwise the AXP variants are used
        if (PlayerUtils.isPlayerRemoteSupported()) {
                // Only the "player" plugin triggers checkPlayerEnv, so the environment check runs
                // before the player itself is built. A failure here is logged and creation
                // continues.
                if ("player".equalsIgnoreCase(pluginName)) {
                    try {
                        if (PlayerUtils.playerRemoteProvider == null) {
                            // The provider lives in the static PlayerUtils.playerRemoteProvider,
                            // so it is shared with any other code that reads that field and stays
                            // loaded once a load succeeds.
                            PlayerUtils.playerRemoteProvider = (PlayerRemoteProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl").resolve().instance;
                        }
                        PlayerUtils.playerRemoteProvider.checkPlayerEnv();
                    } catch (Throwable e) {
                        // Catching Throwable also takes in linkage errors such as
                        // NoClassDefFoundError, so an absent implementation class does not stop
                        // plugin creation.
                        MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl  Throwable: "), "OneService");
                    }
                }
                // The load is repeated here because the block above runs only for "player" and may
                // have failed, while every plugin name needs the provider for the block check.
                boolean blockPluginOnSystemPlayer;
                try {
                    if (PlayerUtils.playerRemoteProvider == null) {
                        PlayerUtils.playerRemoteProvider = (PlayerRemoteProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl").resolve().instance;
                    }
                    // Asked for every name, including "player" itself, so even the player plugin
                    // can be withheld on the system player.
                    blockPluginOnSystemPlayer = PlayerUtils.playerRemoteProvider.blockPluginOnSystemPlayer(pluginName);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl  Throwable: "), "OneService");
                    // On any failure the name is treated as not blocked, so the plugin is still
                    // built rather than dropped.
                    blockPluginOnSystemPlayer = false;
                }
                if (blockPluginOnSystemPlayer) {
                    MiscUtils.logConcat("block acmeplayer plugin on SystemPlayer:", pluginName, "PlayerLib");
                    // Returning here skips the switch, so a blocked name yields no plugin at all,
                    // not even the non-AXP variant.
                    return null;
                }
                // Overrides the playerSource result. On this path every name that is not blocked
                // gets its AXP variant: "advertisement" becomes AdPlugin even when playerSource
                // was "2".
                isAxpSwitchOn = true;
        }

        // Matching is exact and case-sensitive, and any name without a case falls to default and
        // leaves plugin null.
        switch (pluginName) {
            case "player":
                // Example traces: on a detail page with the switch on and playerSource "1", this
                // gives PlayerPlugin. The same call off a detail page with no remote support gives
                // PlayerCorePlugin. A playerSource of "26" gives PlayerPlugin even though it set
                // isAxpSwitchOn to false.
                if ((mIsDetailPage && isAxpSwitchOn) || PlayerUtils.isPlayerRemoteSupported() || "26".equals(playerSource)) {
                    plugin = new PlayerPlugin(playerContext, config);
                } else {
                    // The non-AXP core player. It is also chosen when the switch is on but the
                    // page is not a detail page, the remote player is unsupported and playerSource
                    // is not "26".
                    plugin = new PlayerCorePlugin(playerContext, config);
                }
                break;
            case "tips_plugin":
                plugin = new TipsPlugin(playerContext, config);
                break;
            case "advertisement":
                // Follows the same flag as the other paired cases. AdPlugin is chosen when the
                // remote player is supported, or when the global switch is on and the playerSource
                // check kept it on.
                if (isAxpSwitchOn) {
                    plugin = new AdPlugin(playerContext, config);
                } else {
                    // When the flag is false, AdPresenterPlugin handles "advertisement".
                    plugin = new AdPresenterPlugin(playerContext, config);
                }
                break;
            case "player_change_quality_tip":
                plugin = new QualityTipPlugin(playerContext, config);
                break;

            case "player_alvenia_container":
                plugin = new ActiveAlveniaPresenter(playerContext, config);
                break;

            case "player_full_screen_top":
                plugin = new FullScreenTopPresenter(playerContext, config);
                break;

            case "player_svip_alvenia_container":
                plugin = new SvipAlveniaPresenter(playerContext, config);
                break;

            case "binge_watching_plugin":
                plugin = new BingeWatchingPlugin(playerContext, config);
                break;

            case "pugv_binge_watch_plugin":
                plugin = new BingeWatchPlugin(playerContext, config);
                break;

            case "interactive_short_video_engine":
            case "interactive_ad_entry":
            case "interactive_engine":

                // These three names share one provider, and one cached instance, with the second
                // interactive group further down. The name is passed through so the provider
                // decides which plugin to build. If loading or creation throws, the error is
                // logged and plugin stays null.
                try {
                    if (interactiveProvider == null) {
                        // The cast happens inside the try, so a loaded object of another type is
                        // logged as a ClassCastException rather than thrown out of create.
                        interactiveProvider = ((InteractiveProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl").resolve().instance);
                    }
                    plugin = interactiveProvider.newInteractiveOpPlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl  Throwable: "), "OneService");
                }
                break;


            case "player_tidbits_alvenia_container":
                plugin = new TidbitsPlugin(playerContext, config);

                break;
            case "multi_screen_business_plugin":
                plugin = new MultiScreenBusiness(playerContext, config);

                break;


            case "novel_ad_purchase":
                plugin = new VelroRaPurchasePlugin(playerContext, config);
                break;
            case "player_water_mark":
                // Another flag-paired case: WaterMarkPlugin2 under the AXP flag, and
                // WaterMarkPlugin otherwise.
                if (isAxpSwitchOn) {
                    plugin = new WaterMarkPlugin2(playerContext, config);
                } else {
                    plugin = new WaterMarkPlugin(playerContext, config);
                }
                break;

            case "init_plugin":
                plugin = new YoukuPlayerInitPlugin(playerContext, config);
                break;

            case "player_top":
                plugin = new SmallPlayerTopPlugin(playerContext, config);
                break;

            case "play_time":
                plugin = new PlayTimePlugin(playerContext, config);
                break;

            case "player_3g_tip":
                plugin = new Cellular3gTipPlugin(playerContext, config);
                break;

            case "sound_effect":
                plugin = new SoundEffectPlugin(playerContext, config);
                break;

            case "player_skip":
                // This name is gated: when PlayerConfig2.shouldSkipPlugin() returns false, no
                // plugin is made and null is returned.
                if (PlayerConfig2.shouldSkipPlugin()) {
                    plugin = new PlaySkipPlugin(playerContext, config);
                }
                break;

            case "player_cover":
                plugin = new PowerManager2(playerContext, config);
                break;

            case "player_next":
                plugin = new PlayNextPlugin(playerContext, config);
                break;

            case "pre_video":
                // Written fully qualified because the imported simple name PreVideoPlugin is
                // app.player.preview.PreVideoPlugin, which serves "after_video" below. Swapping
                // them changes which class each name gets.
                plugin = new app.player.prevideo.PreVideoPlugin(playerContext, config);
                break;

            case "after_video":
                // The imported app.player.preview.PreVideoPlugin, not the prevideo class used for
                // "pre_video".
                plugin = new PreVideoPlugin(playerContext, config);
                break;

            case "series":
                plugin = new SeriesPlugin(playerContext, config);
                break;

            case "player_more":
                plugin = new MorePlugin(playerContext, config);
                break;

            case "danmuku_setting":
                // Loads the same barrage provider as the group below. Whichever name comes first
                // fills the static field, and the other reuses it.
                try {
                    if (barrageProvider == null) {
                        barrageProvider = (BarrageProvider) ServiceLoader2.load("com.youku.danmakunew.provideservice.BarrageProviderImpl").resolve().instance;
                    }
                    // The provider receives the name, so one method builds each of the barrage
                    // plugins.
                    plugin = barrageProvider.createOpBarragePlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageProviderImpl  Throwable: "), "OneService");
                }
                break;

            // These six names take the same route as "danmuku_setting": the shared barrage
            // provider and createOpBarragePlugin called with the name.
            case "danmaku_holder":

            case "danmuku_edit_word":
            case "danmaku_famous_scene_share":
            case "danmaku_star_guide_tip":
            case "danmaku_voice_input":
            case "danmaku_draw_plugin":

                try {
                    if (barrageProvider == null) {
                        barrageProvider = (BarrageProvider) ServiceLoader2.load("com.youku.danmakunew.provideservice.BarrageProviderImpl").resolve().instance;
                    }
                    plugin = barrageProvider.createOpBarragePlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageProviderImpl  Throwable: "), "OneService");
                }
                break;

            case "player_brightness":
                plugin = new BrightnessPlugin(playerContext, config);
                break;
            case "player_audio":
                plugin = new BackgroundAudioPlugin(playerContext, config);
                break;
            case "player_gesture":
                plugin = new LockGuardGesturePlugin(playerContext, config);
                break;
            case "player_volume":
                plugin = new VolumePlugin(playerContext, config);
                break;
            case "player_back":
                plugin = new PlayerBackPlugin(playerContext, config);
                break;
            case "share":
                plugin = new SharePlugin(playerContext, config);
                break;
            case "player_replay":
                plugin = new ReplayPlugin(playerContext, config);
                break;

            case "player_vr":
                plugin = new VrPlugin(playerContext, config);
                break;
            case "player_root":
                plugin = new PlayerRootPlugin(playerContext, config);
                break;
            case "player_eyes_mode_tip":
                plugin = new TalvaDexPlugin(playerContext, config);
                break;
            case "player_quality_settings":
                plugin = new ChangeQualityPlugin(playerContext, config);
                break;
            case "player_full_control":
                plugin = new FullPlayerControllerPlugin(playerContext, config);
                break;
            case "player_small_control":
                plugin = new SmallControlPlugin(playerContext, config);
                break;
            case "player_vr_time_count":
                plugin = new VrCountDownPlugin(playerContext, config);
                break;
            case "player_language_settings":
                plugin = new ChangeLanguagePlugin(playerContext, config);
                break;
            case "player_speed":
                plugin = new PlaySpeedPlugin(playerContext, config);
                break;

            case "channel_subscribe":
                // Flag-paired: ChannelSubscribeEventPlugin under the AXP flag, and
                // ChannelSubscribePlayPlugin otherwise.
                if (isAxpSwitchOn) {
                    plugin = new ChannelSubscribeEventPlugin(playerContext, config);
                } else {
                    plugin = new ChannelSubscribePlayPlugin(playerContext, config);
                }
                break;
            case "more_vertical_plugin":
                plugin = new MoreMenuPlugin(playerContext, config);
                break;
            case "player_dlna":
                // Fully qualified app.dlna.proj.DlnaPlugin, built with the VOD business type. The
                // imported simple name DlnaPlugin is app.player.dlna.DlnaPlugin, which is used for
                // "dlna_report_plugin".
                plugin = new app.dlna.proj.DlnaPlugin(playerContext, config, DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD);
                break;
            case "ai_play_plugin":
                plugin = new AiLabPlugin(playerContext, config);
                break;
            case "player_dlna_definition":
                plugin = new DlnaDefinitionPlugin(playerContext, config);
                break;
            case "scene_ad_plugin":
                plugin = new SceneAdPlugin(playerContext, config);
                break;
            case "player_small_more":
                plugin = new SmallMorePlugin(playerContext, config);
                break;
            case "player_full_screen_rec_layer":
                plugin = new FullScreenRecPresenter(playerContext, config);
                break;
            case "pause_push_ad_plugin":
                plugin = new NorveRelAdPlugin(playerContext, config);
                break;

            case "game_plugin":

                try {
                    // Same lazy load and catch-and-log pattern as the other providers. A failure
                    // leaves both gameProvider and plugin null.
                    if (gameProvider == null) {
                        gameProvider = ((GameProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.game.GameProviderImpl").resolve().instance);
                    }
                    plugin = gameProvider.createGamePlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.game.GameProviderImpl  Throwable: "), "OneService");
                }
                break;

            case "comment_half_screen":

                try {
                    if (commentProvider == null) {
                        commentProvider = (CommentService) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl").resolve().instance;
                    }
                    // Unlike the other providers, the comment service is not given the name, so
                    // the name plays no part in what it builds.
                    plugin = commentProvider.newCommentBasePlugin(playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "), "OneService");
                }

                break;

            case "toptip_plugin":
                plugin = new TopTipPlugin(playerContext, config);
                break;

            case "middletip_plugin":
                plugin = new MiddleTipPlugin(playerContext, config);
                break;

            case "player_request_loading":
                plugin = new RequestLoadingPlugin(playerContext, config);
                break;

            case "viv_plugin":
                plugin = new VivPlugin(playerContext, config);
                break;

            case "interactive_ad":
            case "interactive_video_cover":
            case "interactive_video_guide":
                // A second interactive group, kept apart from the first but using the same
                // provider, the same method and the same cached instance.
                try {
                    if (interactiveProvider == null) {
                        interactiveProvider = ((InteractiveProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl").resolve().instance);
                    }
                    plugin = interactiveProvider.newInteractiveOpPlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl  Throwable: "), "OneService");
                }
                break;


            case "kukan_plugin":
                plugin = new KukanPlugin(playerContext, config);
                break;

            case "reservation_plugin":
                plugin = new ReservationPlugin(playerContext, config);
                break;
            case "player_error":
                plugin = new PlayErrorPlugin2(playerContext, config);
                break;
            case "player_buffering":
                plugin = new PlayerBufferingPlugin(playerContext, config);
                break;

            case "player_overall_mask_plugin":
                plugin = new MaskPlugin(playerContext, config);

                break;

            case "thumb_nail":
                plugin = new ThumbnailPlugin(playerContext, config);
                break;


            case "cache_tip":
                plugin = new CacheTipPlugin(playerContext, config);
                break;

            case "trial":
                plugin = new TrialPlugin(playerContext, config);
                break;
            case "hbr_plugin":
                plugin = new HbrPlugin(playerContext, config);
                break;
            case "player_foldscreen_control":
                plugin = new FoldScreenPlugin(playerContext, config);
                break;
            case "ad_pause_full_screen_plugin":
                plugin = new AdPauseFullScreenPlugin(playerContext, config);
                break;
            case "player_play_interrupted":
                plugin = new PlayInterruptedPlugin(playerContext, config);
                break;
            case "china_unicom_tip":
                plugin = new ChinaUnicomTipPlugin(playerContext, config);
                break;

            case "back_auto_play":
                // The back-play config is checked on each call, and when enabled is false this
                // name yields null.
                if (PlayerHelper.getBackPlayConfig().enabled) {
                    plugin = new BackPlayPlugin(playerContext, config);
                }
                break;
            case "cache_fragment":
                plugin = new SeriesCachePlugin(playerContext, config);
                break;
            case "china_mobile_free_flow":
                plugin = new FreeFlowPlugin(playerContext, config);
                break;
            case "player_stereo":
                plugin = new StereoManagerPlugin(playerContext, config);
                break;
            case "player_3g_data_tip":
                plugin = new Data3gTipPlugin(playerContext, config);
                break;
            case "orientation_control":

                plugin = new DetailOrientationPlugin(playerContext, config);
                break;
            case "assist_setting_plugin":
                plugin = new AssistSettingPlugin(playerContext, config);
                break;

            case "advertise_guide_plugin":
                plugin = new AdvertiseGuidePlugin(playerContext, config);
                break;

            case "interact_screen_plugin":
                plugin = new InteractScreenPlugin(playerContext, config);
                break;
            case "interact_screen_2_plugin":
                plugin = new InteractScreen2Plugin(playerContext, config);
                break;

            case "weakcolor_plugin":
                plugin = new WeakColorPresenter(playerContext, config);
                break;
            case "prevent_share":
                plugin = new PreventSharePlugin(playerContext, config);
                break;

            case "lock_screen":
                plugin = new LockScreenPlugin(playerContext, config);
                break;
            case "ai_search_load_plugin":
                plugin = new AisearchLoadPlugin(playerContext, config);
                break;

            case "dolby_plugin":
                plugin = new DolbyPlugin(playerContext, config);
                break;

            case "hv_look_plugin":
                plugin = new DordeNiaPlugin(playerContext, config);
                break;
            case "hdr_plugin":
                plugin = new HdrPlugin(playerContext, config);
                break;
            case "hdr_tip":
                plugin = new HdrTipPlugin(playerContext, config);
                break;
            case "dsp_tip_plugin":
                plugin = new DspTipPlugin(playerContext, config);
                break;

            case "fvv_plugin":
                plugin = new FvvPlugin(playerContext, config);
                break;

            case "vip_tip":
                plugin = new VipTipPlugin(playerContext, config);
                break;

            case "screen_shot_hot_seat":
                plugin = new ScreenShotOptPlugin(playerContext, config);
                break;

            case "pugv_gesture_guide_plugin":
                plugin = new PugvGestureGuidePlugin(playerContext, config);
                break;
            case "player_fullgaiax_container":
                plugin = new FullAlveniaPlugin(playerContext, config);
                break;

            case "multi_screen_plugin":
                plugin = new MultiScreenCommonBizPlugin(playerContext, config);
                break;

            case "interests":
                plugin = new InterestsPlugin(playerContext, config);
                break;


            case "full_follow_and_like_plugin":
                plugin = new FollowAndLikePlugin(playerContext, config);
                break;
            case "full_screen_immr_flow_plugin":
                plugin = new DetailFullImmrFlowPlugin(playerContext, config);
                break;
            case "multi_screen_reaction_plugin":
            case "vic_reaction_pay":
                // These two names go to VicProvider.createPlugin, while the five vic names below
                // go to createVicPlayerPlugin on the same cached provider.
                try {
                    if (vicProvider == null) {
                        vicProvider = ((VicProvider) ServiceLoader2.load("com.youku.vic.VICProviderImpl").resolve().instance);
                    }
                    plugin = vicProvider.createPlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.vic.VICProviderImpl  Throwable: "), "OneService");
                }
                break;
            case "multi_screen_top_plugin":
                plugin = new MultiScreenTopPresenter(playerContext, config);
                break;

            case "multi_screen_control_plugin":
                plugin = new PlayerControlPlugin(playerContext, config);
                break;
            case "vic_screen_seat":
            case "vic_reward_light":
            case "vic_reward":
            case "vic_open_danmaku_guide":
            case "video_interact":
                // Uses the same vicProvider field as above, so whichever vic group is created
                // first pays for the load.
                try {
                    if (vicProvider == null) {
                        vicProvider = ((VicProvider) ServiceLoader2.load("com.youku.vic.VICProviderImpl").resolve().instance);
                    }
                    plugin = vicProvider.createVicPlayerPlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.vic.VICProviderImpl  Throwable: "), "OneService");
                }
                break;

            case "common_function_intro_plugin":
                plugin = new FullIntroPlugin(playerContext, config);
                break;

            case "op_meta_pipe_plugin":

                try {
                    // The meta-pipe provider is given the name, and any load or creation failure
                    // is logged with plugin left null.
                    if (metaPipeProvider == null) {
                        metaPipeProvider = ((MetaPipeProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.metapipe.MetaPipeProviderImpl").resolve().instance);
                    }
                    plugin = metaPipeProvider.createOPMetaPipePlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.metapipe.MetaPipeProviderImpl  Throwable: "), "OneService");
                }
                break;

            case "watch_someone":
                plugin = new WatchSomeonePlugin(playerContext, config);
                break;

            case "surface_background_plugin":
                plugin = new SurfacePresenter(playerContext, config);
                break;

            case "pugv_end_recommend_plugin":
                try {
                    // The small-video provider is loaded only for this name, so its failure
                    // affects no other case.
                    if (smallVideoProvider == null) {
                        smallVideoProvider = ((SmallVideoProvider) ServiceLoader2.load("com.youku.android.smallvideo.provider.SmallVideoProviderImpl").resolve().instance);
                    }
                    // Receives the name, like the other name-driven provider methods, so the
                    // provider chooses the plugin.
                    plugin = smallVideoProvider.createPlugin(pluginName, playerContext, config);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.android.smallvideo.provider.SmallVideoProviderImpl  Throwable: "), "OneService");
                }
                break;

            case "embedded_stream_ad":
                plugin = new EmbeddedStreamAdPlugin(playerContext, config);
                break;

            case "auto_sleep_tip":
                plugin = new ZenlaFenPlugin(playerContext, config);
                break;
            case "talkback_tips_plugin":
                plugin = new TalkbackTipsPlugin(playerContext, config);
                break;
            case "velrora":
                plugin = new VelroRaPlugin(playerContext, config);
                break;
            case "follow_guide_plugin":
                plugin = new FollowGuidePlugin(playerContext, config);
                break;
            case "dlna_report_plugin":
                // The imported app.player.dlna.DlnaPlugin, distinct from the
                // app.dlna.proj.DlnaPlugin built for "player_dlna".
                plugin = new DlnaPlugin(playerContext, config);
                break;
            case "player_system_ui":
                plugin = new SystemUIViewPlugin(playerContext, config);
                break;
            case "ire_search":
                plugin = new IreSearchPlugin(playerContext, config);
                break;
            case "player_control_manager":
                plugin = new PlayerControlManagerPlugin(playerContext, config);
                break;
            case "anthology_connect_plugin":
                plugin = new AnthologyConnectPlugin(playerContext, config);
                break;
            case "dsp_play_finish":
                plugin = new DspPlayFinishPlugin(playerContext, config);
                break;
            case "full_immer_guide_plugin":
                plugin = new ImmersionGuidePlugin(playerContext, config);
                break;
            case "pay_tip":
                plugin = new PayTipPlugin(playerContext, config);
                break;
            case "voice_control_plugin":
                plugin = new PlayerVoiceControl(playerContext, config);
                break;
            case "ncr_cover_plugin":
                plugin = new NcrCoverPlugin(playerContext, config);
                break;
            case "telecom_free_flow":
                // The flag is read from config once and cached in the static Boolean
                // PlayerFeatureFlags.removeFreeFlowEnabled. Later calls reuse the cached value
                // without reading config again.
                if (PlayerFeatureFlags.removeFreeFlowEnabled == null) {
                    PlayerFeatureFlags.removeFreeFlowEnabled = MiscUtils.readBooleanConfig("detail_remove_free_flow", "enable_remove_free_flow", "1");
                }
                // LegacyPlugin is made only when the flag is false. When it is true, this name
                // yields null.
                if (!PlayerFeatureFlags.removeFreeFlowEnabled) {
                    plugin = new LegacyPlugin(playerContext, config);
                }
                break;
            // Unknown names end here with plugin still null.
            default:
                break;
        }
        // May be null for an unknown name, a gated case whose condition failed, or a provider that
        // failed to load or threw. It is also null whenever a provider itself returned null. A
        // blocked name never reaches this line.
        return plugin;
    }
}
