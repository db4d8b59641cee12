package com.youku.danmaku.input.plugins;

/** The panels of the send dialog. */
public enum SendPanelPluginEnum$PluginType {
    Plugin_HotWord,
    Plugin_Emoji,
    Plugin_Cosplay
}
