package com.youku.live.dsl.config;

/**
 * Config pushed from the server.
 */
public interface IRemoteConfig extends IConfigBase {
}
