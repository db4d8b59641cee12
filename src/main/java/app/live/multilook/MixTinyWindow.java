/*
 * Shows a small landscape-only overlay that hosts the shared mix stream player, plus a collapsed
 * mini icon and a close button. showWithScene checks that the views are inflated, the screen is
 * not portrait, the context is a LivePlayerContext and the mix player is already playing. It then
 * shows either the mini icon, if the user closed the window, or the sized tiny window with the
 * player's touch layer moved into it, and logs an exposure. Clicks are dispatched by view id:
 * close collapses to the icon, the icon restores the main scene, and the mask swaps the tiny and
 * main scenes through the owning MultiLookTinyWindowPlugin. The tinyWindowClosed flag links the
 * click handling to later showWithScene calls.
 */
package app.live.multilook;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cyvirix.view.ConfigurationListener;
import app.common.helpers.MiscUtils;
import app.localplayer.util.PlayerHelper;
import app.layer.ViewProvider;
import app.live.player.LivePlayerContext;
import app.media.live.widget.plugin.PluginHost;
import app.media.live.widget.ScreenState;
import app.core.resource.util.DimenUtils;
import app.live.util.DensityUtils;
import mix.player.MixPlayerProvider;
import mix.player.MixStreamPlayer;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.live.dago.oneplayback.player.plugins.multilook.MixTinyContainer;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;

public class MixTinyWindow extends LazyInflatedView implements View.OnClickListener {

    public MixTinyContainer mixContainer;
    public FrameLayout maskView;
    public TUrlImageView miniWindowImage;
    public RelativeLayout tinyWindowWrapper;
    public ImageView closeButton;

    /**
     * Set true by the close button and false by the mini icon; showWithScene reads it, so the
     * user's choice of icon or full window persists across later show calls.
     */
    public boolean tinyWindowClosed = false;

    /**
     * onClick casts this to MultiLookTinyWindowPlugin.PluginCallback to reach the plugin, so any
     * value set here must be that type.
     */
    public TinyWindowCallback callback;

    public MixTinyWindow(PlayerContext playerContext, ViewProvider<ViewGroup> parent, String tag, int stubId, ViewPlaceholder viewPlaceholder) {
        super(playerContext.getContext(), parent, tag, stubId, viewPlaceholder);
        // Kept for the event bus, the activity and, through LivePlayerContext, the plugin host
        // used for tracking.
        this.playerContext = playerContext;
    }

    public PlayerContext playerContext;

    /**
     * Null until showWithScene finds a playing mix player; the mask click reads it through
     * plugin.tinyWindow to retarget the tiny player.
     */
    public MixStreamPlayer mixController;

    /**
     * Registers this object as the click listener of the close button, mini icon and mask, which
     * is why onClick tells them apart by view id.
     */
    @Override
    public void onInflate(View inflatedView) {
        if (inflatedView == null) {
            return;
        }
        tinyWindowWrapper = (RelativeLayout) inflatedView.findViewById(R.id.tiny_window_wrapper);
        mixContainer = inflatedView.findViewById(R.id.cv_mix_container);
        maskView = inflatedView.findViewById(R.id.cv_mix_container_mask);
        closeButton = inflatedView.findViewById(R.id.iv_mix_tiny_window_close);
        miniWindowImage = (TUrlImageView)inflatedView.findViewById(R.id.cv_mix_tiny_window_mini);
        // The mini icon image is loaded from a fixed remote URL.
        miniWindowImage.setImageUrl("https://cdn.example/imgextra/i2/O1CN01eorTka1t1gbRrhsz3_!!6000000005842-2-tps-126-102.png");
        closeButton.setOnClickListener(this);
        miniWindowImage.setOnClickListener(this);
        maskView.setOnClickListener(this);
        // Routes the container's configuration changes to orientationListener below.
        mixContainer.setConfigurationListener(orientationListener);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Optional external listener; it is notified before the mini icon is hidden.
     */
    public ConfigurationListener listener;

    /**
     * Forwards every configuration change, then hides the mini icon on portrait; landscape leaves
     * its visibility unchanged.
     */
    public ConfigurationListener orientationListener = new ConfigurationListener() {
        @Override
        public void onConfigurationChanged(Configuration configuration) {
            if(listener != null) {
                listener.onConfigurationChanged(configuration);
            }
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                // hide small window
                if(miniWindowImage != null) {
                    miniWindowImage.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Looks up the sticky multi-look event and returns the title of the selected item. Returns an
     * empty string when there is no event or its data is not MultiLookData, and any exception, for
     * example from selectedIndex -1 or past the item list, is caught and also yields an empty
     * string.
     */
    public final String getCurrentTitle() {
        String t = "";
        try {
            Event event = playerContext.getEventBus().getStickyEvent("kubus://player/request/multi_look_data_changed");
            if (event != null) {
                Object mlData = event.data;
                if (mlData != null && mlData instanceof MultiLookData) {
                    MultiLookData data = (MultiLookData) mlData;
                    t = data.items.get(data.selectedIndex).title;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Each guard returns silently without showing anything, so a call in portrait, before
     * inflation, outside a live context or while the mix player is stopped has no effect.
     */
    public void showWithScene(final String sceneId) {
        if(mixContainer == null) {
            return;
        }

        if(ScreenState.orientation == Orientation.ORIENTATION_PORTAIT) {
            return;
        }

        if(tinyWindowWrapper == null) {
            return;
        }

        if(!(playerContext instanceof LivePlayerContext)) {
            return;
        }
        
        final PluginHost pluginHost = ((LivePlayerContext)playerContext).pluginHost;
        // The player is looked up from the plugin host on every call and kept in mixController for
        // later clicks.
        mixController = MixPlayerProvider.getMixPlayer(pluginHost);
        
        if(mixController == null) {
            return;
        }
        
        if(!mixController.playing) {
            return;
        }
        
        super.show();

        // After the user closed the window only the mini icon is shown, and the same small-window
        // tracking call as the close button is sent.
        if(tinyWindowClosed) {
            tinyWindowWrapper.setVisibility(View.GONE);
            miniWindowImage.setVisibility(View.VISIBLE);
            PlayerHelper.trackSmallWindowClick(getCurrentTitle(), pluginHost);
        }else {
            tinyWindowWrapper.setVisibility(View.VISIBLE);
            miniWindowImage.setVisibility(View.GONE);
            // The wrapper height comes from a dimension resource, so it scales with the device's
            // density.
            int height = DimenUtils.getDimensionPixelSize(tinyWindowWrapper.getContext(), R.dimen.resource_size_7);
            DensityUtils.setLayoutHeight(tinyWindowWrapper, height);
            // 初始化
            mixController.init(playerContext.getActivity());

            // Mode 1 is applied with the requested scene only while the player reports playing
            // after init.
            if(mixController.playing) {
                mixController.changeMode(1, sceneId);
            }

            // Without a touch layer the method returns here, so the exposure tracking below is
            // skipped in that case.
            View touchLayer = mixController.touchLayer;
            if(touchLayer == null) {
                return;
            }

            // A view can have only one parent, and MultiLookPanel also adds the player's touch
            // layer to its own frame, so it is detached from any current parent before addView.
            if(touchLayer.getParent() != null && touchLayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) touchLayer.getParent()).removeView(touchLayer);
            }
            mixContainer.addView(touchLayer);

        }
        // Exposure tracking: common parameters from the plugin host, an spm value built from the
        // "ab" entry (String.valueOf turns a missing entry into "null") and the current title as
        // "name".
        String toast = getCurrentTitle();
        HashMap<String, String> params = new HashMap<>();
        params.putAll(PlayerHelper.buildTrackingParams(pluginHost));
        MiscUtils.putSpmParams(String.valueOf(params.get("ab")), ".visualangle.smallwindow", params, "spm");
        params.put("name", toast);
        String pageName = PlayerHelper.getPageName(pluginHost);
        Dsl.getService(IUserTracker.class).track4Show(pageName, "visualangle_smallwindow", params);
    }

    /**
     * Declares no methods; onClick relies on the concrete PluginCallback type instead.
     */
    public interface TinyWindowCallback {
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_mix_tiny_window_close) {
            // The flag is set first so that a later showWithScene shows the mini icon rather than
            // the window.
            tinyWindowClosed = true;
            if(callback != null) {
                MultiLookTinyWindowPlugin.PluginCallback pluginCallback = (MultiLookTinyWindowPlugin.PluginCallback) callback;
                pluginCallback.plugin.hideTinyWindow();
            }

            if(miniWindowImage != null) {
                miniWindowImage.setVisibility(View.VISIBLE);
                try {
                    // The LivePlayerContext cast sits inside the try, so a non-live context, like
                    // any tracking failure, is ignored.
                    final PluginHost pluginHost = ((LivePlayerContext)playerContext).pluginHost;
                    PlayerHelper.trackSmallWindowClick(getCurrentTitle(), pluginHost);
                } catch (Throwable ignored) {}
            }
        }else if(view.getId() == R.id.cv_mix_tiny_window_mini) {
            tinyWindowClosed = false;
            if(callback != null) {
                MultiLookTinyWindowPlugin.PluginCallback pluginCallback = (MultiLookTinyWindowPlugin.PluginCallback) callback;
                MultiLookTinyWindowPlugin plugin = pluginCallback.plugin;
                // back to the default stream, or to the last scene when the default one is already the main scene
                if(!TextUtils.isEmpty(plugin.currentSceneId)) {
                    Event event = plugin.eventBus.getStickyEvent("kubus://player/request/multi_look_data_changed");
                    if(event != null && event.data instanceof MultiLookData) {
                        MultiLookData data = (MultiLookData) event.data;
                        MixStreamInfo mixInfo = data.mixInfo;
                        // The default index must be inside the stream list before get is called.
                        if(mixInfo != null && mixInfo.stream != null && mixInfo.stream.size() > data.defaultIndex) {
                            MixStreamInfo.Stream stream = data.mixInfo.stream.get(data.defaultIndex);
                            if(!TextUtils.isEmpty(plugin.currentSceneId)) {
                                if(!plugin.currentSceneId.equals(stream.sceneId)) {
                                    plugin.changeScene(stream.sceneId);
                                }else if(!TextUtils.isEmpty(plugin.lastSceneId)) {
                                    plugin.changeScene(plugin.lastSceneId);
                                }
                            }
                        }
                    }
                }
            }

            if(miniWindowImage != null) {
                miniWindowImage.setVisibility(View.GONE);
            }

            // Click tracking for the mini icon, using the "smallwindowclk" spm suffix and event
            // name.
            final PluginHost pluginHost = ((LivePlayerContext)playerContext).pluginHost;
            if (pluginHost != null) {
                String toast = getCurrentTitle();
                HashMap<String, String> params = new HashMap<>();
                params.putAll(PlayerHelper.buildTrackingParams(pluginHost));
                MiscUtils.putSpmParams(String.valueOf(params.get("ab")), ".visualangle.smallwindowclk", params, "spm");
                params.put("name", toast);
                String pageName = PlayerHelper.getPageName(pluginHost);
                Dsl.getService(IUserTracker.class).track4Click(pageName, "visualangle_smallwindowclk", params);
            }

        }else if(view.getId() == R.id.cv_mix_container_mask) {
            if(callback != null) {
                MultiLookTinyWindowPlugin.PluginCallback pluginCallback = (MultiLookTinyWindowPlugin.PluginCallback) callback;
                MultiLookTinyWindowPlugin plugin = pluginCallback.plugin;
                // swap the scene of the tiny window with the main scene
                if(!TextUtils.isEmpty(plugin.currentSceneId)) {
                    Event event = plugin.eventBus.getStickyEvent("kubus://player/request/multi_look_data_changed");
                    if(event != null && event.data instanceof MultiLookData) {
                        MultiLookData data = (MultiLookData) event.data;
                        MixStreamInfo mixInfo = data.mixInfo;
                        if(mixInfo != null && mixInfo.stream != null && mixInfo.stream.size() > data.defaultIndex) {
                            MixStreamInfo.Stream stream = data.mixInfo.stream.get(data.defaultIndex);
                            if(!TextUtils.isEmpty(plugin.currentSceneId)) {
                                if(!plugin.currentSceneId.equals(stream.sceneId)) {
                                    // Chained assignment: stores the current scene on the plugin
                                    // and keeps a local copy for the tiny player.
                                    String lastSceneId = plugin.lastSceneId = plugin.currentSceneId;
                                    MixTinyWindow tinyWindow = plugin.tinyWindow;
                                    if(tinyWindow != null) {
                                        MixStreamPlayer player = tinyWindow.mixController;
                                        if(player != null) {
                                            player.changeMode(1, lastSceneId);
                                        }
                                        plugin.tinySceneId = plugin.currentSceneId;
                                    }
                                    // The main switch runs even when the plugin has no tiny
                                    // window, in which case tinySceneId is left unchanged.
                                    plugin.switchScene(stream.sceneId);
                                }else if(!TextUtils.isEmpty(plugin.lastSceneId)) {
                                    MixTinyWindow tinyWindow = plugin.tinyWindow;
                                    if(tinyWindow != null) {
                                        MixStreamPlayer player = tinyWindow.mixController;
                                        if(player != null) {
                                            player.changeMode(1, stream.sceneId);
                                        }
                                        plugin.tinySceneId = stream.sceneId;
                                    }
                                    plugin.switchScene(plugin.lastSceneId);
                                }
                            }
                        }
                    }
                }
            }
            // Click tracking for the mask, reusing the "smallwindow" spm suffix but sent as a
            // click rather than an exposure.
            final PluginHost pluginHost = ((LivePlayerContext) playerContext).pluginHost;
            if (pluginHost != null) {
                String toast = getCurrentTitle();
                HashMap<String, String> params = new HashMap<>();
                params.putAll(PlayerHelper.buildTrackingParams(pluginHost));
                MiscUtils.putSpmParams(String.valueOf(params.get("ab")), ".visualangle.smallwindow", params, "spm");
                params.put("name", toast);
                String pageName = PlayerHelper.getPageName(pluginHost);
                Dsl.getService(IUserTracker.class).track4Click(pageName, "visualangle_smallwindow", params);
            }
        }
    }
}
