package com.youku.live.dsl.linkout;

/**
 * Watches the app leaving to another app and coming back.
 */
public interface ILinkOut {
    void register();

    void unregister();
}
