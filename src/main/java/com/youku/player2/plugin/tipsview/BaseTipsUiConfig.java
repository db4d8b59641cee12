package com.youku.player2.plugin.tipsview;

/**
 * What a tips view shows; each kind of tips view has its own subclass, which the presenter casts
 * the config to.
 */
public abstract class BaseTipsUiConfig {
}
