/*
 * Module that attaches a CacheMethodHandler to the bundle method channel on a host's messenger and
 * remembers the host. Its init and destroy do nothing.
 */
package com.alibaba.unikraken.basic.common.bundle;

import c.a.r.b.c.channel.CacheMethodHandler;

import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.IKrakenHost;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * kraken bundle manager
 */
public class KrakenBundleManager extends AbsKrakenModule {

    /**
     * Set only by a successful bindEngine.
     */
    public IKrakenHost host2;
    public CacheMethodHandler methodHandler = new CacheMethodHandler();

    @Override
    public void initModule() {

    }

    /**
     * Registers the bundle channel on the given messenger.
     */
    public boolean bindEngine(IKrakenHost host, BinaryMessenger messenger) {
        // Both arguments are required. Returning false leaves host2 unchanged and creates no
        // channel.
        if (messenger == null || host == null) {
            return false;
        }

        this.host2 = host;
        MethodChannel channel = new MethodChannel(messenger, "com.youku.kraken/bundle");
        channel.setMethodCallHandler(methodHandler);
        return true;
    }

    @Override
    public void destroy() {

    }

}
