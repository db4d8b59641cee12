package com.video.together.chat.input.plugin;

/**
 * Listener of the chat input bar's plugin (attachment) panel.
 */
public interface PluginListener {
}
