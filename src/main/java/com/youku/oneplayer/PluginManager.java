package com.youku.oneplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.kubus.Event;
import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.view.ViewPlaceholder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PluginFactory;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Makes the player's plug-ins from the plug-in config (a JSON array of {"name", "layer", "enable",
 * "lazy", "onDemand", "location", "owner"} objects at the context's plug-in config uri), keeps them
 * by name and switches them on and off. Lazy plug-ins are made later, by createPluginFromConfig.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";

    private final PlayerContext playerContext;
    private final Map<String, AbsPlugin> plugins = new ConcurrentHashMap<>();
    private final HashMap<String, PluginConfig> pluginConfigs = new HashMap<>();
    private final Map<String, ViewPlaceholder> placeholders = new ConcurrentHashMap<>();
    /** Names of disabled plug-ins, with the reasons each was disabled for. */
    private final Map<String, Set<Integer>> disabled = new ConcurrentHashMap<>();
    private LayerManager layerManager;
    private boolean async;

    PluginManager(PlayerContext playerContext, boolean async) {
        this.playerContext = playerContext;
        this.async = async;
    }

    /** Whether features are cut back because the device evaluator rates the player scene low. */
    public static boolean isDowngradeWithNewApm() {
        DeviceEvaluator.DeviceLevel level = DeviceEvaluator.instance.getScenesLevel("player");
        return level == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_LOW
                || level == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW;
    }

    void setAsync(boolean async) {
        this.async = async;
    }

    public synchronized LayerManager getLayerManager() {
        if (layerManager == null) {
            layerManager = new LayerManager(playerContext.getPlayerContainerView());
            // The layers stack in the order that the layer config lists them, the player's first.
            Uri layerConfigUri = playerContext.getLayerConfigUri();
            try {
                JSONArray layers = layerConfigUri == null ? new JSONArray() : readArray(layerConfigUri);
                for (int i = 0; i < layers.length(); i++) {
                    layerManager.getLayer(layers.getJSONObject(i).getString("id"), playerContext.getContext());
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot read layer config " + layerConfigUri, e);
            }
        }
        return layerManager;
    }

    void loadPlugins(final Uri configUri) {
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Map<String, PluginConfig> configs = readConfigs(configUri);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            createPlugins(configs);
                        }
                    });
                }
            }, "player-plugins").start();
        } else {
            createPlugins(readConfigs(configUri));
        }
    }

    private Map<String, PluginConfig> readConfigs(Uri configUri) {
        // In the config's order, so the views of plug-ins listed later lie above those listed before.
        Map<String, PluginConfig> configs = new LinkedHashMap<>();
        if (configUri == null) {
            return configs;
        }
        try {
            JSONArray array = readArray(configUri);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (!item.optBoolean("enable", true)) {
                    continue;
                }
                PluginConfig config = new PluginConfig();
                config.name = item.getString("name");
                config.pluginId = config.name;
                config.pluginName = config.name;
                config.pluginType = item.optString("type", null);
                config.layerId = item.optString("layer", null);
                config.viewName = config.layerId;
                config.layoutConfig = config.layerId;
                config.lazyLoad = item.optBoolean("lazy", false);
                config.onDemandLoad = item.optBoolean("onDemand", false);
                config.enabled = !config.lazyLoad;
                config.location = item.optString("location", null);
                config.ownerId = item.optString("owner", config.layerId);
                configs.put(config.name, config);
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read plugin config " + configUri, e);
        }
        return configs;
    }

    private JSONArray readArray(Uri uri) throws Exception {
        try (InputStream in = playerContext.getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        }
    }

    private void createPlugins(Map<String, PluginConfig> configs) {
        playerContext.getEventBus().post(new Event("kubus://player/notification/on_plugins_create_begin"));
        for (PluginConfig config : configs.values()) {
            pluginConfigs.put(config.name, config);
            if (config.enable && config.enabled) {
                createPluginFromConfig(config);
            }
        }
        playerContext.getEventBus().post(new Event("kubus://player/notification/on_plugins_create_finish"));
    }

    /** Makes the plug-in of this config with its named creator, or else the default creator. */
    public AbsPlugin createPluginFromConfig(PluginConfig config) {
        Object creator = playerContext.getPluginCreators().get(config.name);
        if (!(creator instanceof PluginFactory)) {
            creator = playerContext.getDefaultCreator();
        }
        if (!(creator instanceof PluginFactory) || plugins.containsKey(config.name)) {
            return plugins.get(config.name);
        }
        AbsPlugin plugin = ((PluginFactory) creator).create(playerContext, config);
        if (plugin != null) {
            plugins.put(config.name, plugin);
            Event event = new Event("kubus://player/notification/on_plugin_created");
            event.data = config.name;
            playerContext.getEventBus().post(event);
        }
        return plugin;
    }

    public <T> T getPlugin(String name) {
        @SuppressWarnings("unchecked")
        T plugin = (T) plugins.get(name);
        return plugin;
    }

    public boolean hasPlugin(String name) {
        return plugins.containsKey(name);
    }

    public Map<String, AbsPlugin> getPlugins() {
        return plugins;
    }

    public HashMap<String, PluginConfig> getPluginConfigs() {
        return pluginConfigs;
    }

    /** The placeholder for the views of the named plug-in, made on first use. */
    public ViewPlaceholder getViewPlaceholder(String name) {
        ViewPlaceholder placeholder = placeholders.get(name);
        if (placeholder == null) {
            placeholder = new ViewPlaceholder(playerContext.getContext(), 0);
            placeholders.put(name, placeholder);
        }
        return placeholder;
    }

    /** Disables the plug-in for a reason; it stays disabled until every reason is withdrawn. */
    public void disablePlugin(String name, int reason) {
        Set<Integer> reasons = disabled.get(name);
        if (reasons == null) {
            reasons = new HashSet<>();
            disabled.put(name, reasons);
        }
        if (reasons.add(reason) && reasons.size() == 1) {
            Event event = new Event("kubus://player/notification/on_plugin_disable");
            event.data = name;
            playerContext.getEventBus().post(event);
            AbsPlugin plugin = plugins.get(name);
            if (plugin != null) {
                plugin.onAvailabilityChanged(false, reason);
            }
        }
    }

    public void enablePlugin(String name, int reason) {
        Set<Integer> reasons = disabled.get(name);
        if (reasons != null && reasons.remove(reason) && reasons.isEmpty()) {
            disabled.remove(name);
            Event event = new Event("kubus://player/notification/on_plugin_enable");
            event.data = name;
            playerContext.getEventBus().post(event);
            AbsPlugin plugin = plugins.get(name);
            if (plugin != null) {
                plugin.onAvailabilityChanged(true, reason);
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        return !disabled.containsKey(name);
    }
}
