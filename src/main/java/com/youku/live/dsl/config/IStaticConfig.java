package com.youku.live.dsl.config;

/**
 * Config fixed in the app's resources.
 */
public interface IStaticConfig extends IConfigBase {
}
