package com.youku.oneplayerbase.plugin;

import com.youku.player2.config.DefaultCreator;

/**
 * The plug-in creator of the one-player base: builds the player's standard plug-ins by name
 * (see DefaultCreator). Players that bring plug-ins of their own extend it and leave the other
 * names to it.
 */
public class OnePlayerBaseDefaultCreator extends DefaultCreator {
}
