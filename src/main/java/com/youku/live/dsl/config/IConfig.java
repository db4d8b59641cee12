package com.youku.live.dsl.config;

/**
 * The app's local config (keys built into the app).
 */
public interface IConfig extends IConfigBase {
}
