package com.youku.live.dsl.config;

/**
 * Config the app works out at run time (device level ...).
 */
public interface IDynamicConfig extends IConfigBase {
}
