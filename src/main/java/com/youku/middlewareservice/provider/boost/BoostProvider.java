package com.youku.middlewareservice.provider.boost;

/**
 * The middleware's boost service: told when the app has finished booting, so the vendor boost
 * can be released.
 */
public interface BoostProvider {
    void appBootCompleted();
}
