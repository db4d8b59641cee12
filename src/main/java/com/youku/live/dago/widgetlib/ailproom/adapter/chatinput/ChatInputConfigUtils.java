package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

import app.media.live.widget.plugin.PluginHost;

/**
 * Settings of the live room's chat input.
 */
public class ChatInputConfigUtils {

    /**
     * Whether the room's danmu chat opens the native chat input rather than the web one (remote
     * switch, off by default; no room, no native input).
     */
    public static boolean getChatDanmuNativeConfig(PluginHost host) {
        if (host == null) {
            return false;
        }
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null && "1".equals(config.getString("live_platform_chat", "danmu_chat_native", "0"));
    }
}
