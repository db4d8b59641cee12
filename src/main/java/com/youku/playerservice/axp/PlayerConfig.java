package com.youku.playerservice.axp;

import android.content.Context;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

import java.util.HashMap;
import java.util.Map;

import app.player.dispatch.KeyInfo;

/** How a player instance is set up: its context, its source, keys and network, and extras. */
public class PlayerConfig {
    public Context context;
    public KeyInfo keyInfo;
    public PlayDefinition.NetworkType networkType = PlayDefinition.NetworkType.MTOP;
    public final Map<String, String> extras = new HashMap<>();
    public final Map<String, Object> extraParams = new HashMap<>();

    /** A config for a player of the given player source ("playerSource" extra). */
    public static PlayerConfig create(Context context, String playerSource) {
        PlayerConfig config = new PlayerConfig();
        config.context = context == null ? null : context.getApplicationContext();
        config.extras.put("playerSource", playerSource);
        return config;
    }

    /** The extra of this name, null when unset. */
    public String getValue(String key) {
        return extras.get(key);
    }

    /** Whether skipping the closing credits is switched off remotely ("disable_skip_tail" = "1"). */
    public static boolean isSkipTailDisabled() {
        return "1".equals(app.config.ConfigCenter.getInstance().getString("player_axp_config", "disable_skip_tail", "0"));
    }
}
