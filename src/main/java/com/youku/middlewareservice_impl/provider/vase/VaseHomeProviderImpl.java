/*
 * Lazily creates the shared IndicatorDrawables instance, using double-checked locking on the
 * IndicatorDrawables class so concurrent first calls assign it once.
 */
package com.youku.middlewareservice_impl.provider.vase;

import common.app.middleware.service.vase.VaseHomeProvider;
import app.feed.util.IndicatorDrawables;

public class VaseHomeProviderImpl implements VaseHomeProvider {
    @Override
    public void getHomeResCacheInstance() {
        if (IndicatorDrawables.instance == null) {
            synchronized (IndicatorDrawables.class) {
                // Checked again inside the lock because two threads can both pass the outer check
                // before either assigns.
                if (IndicatorDrawables.instance == null) {
                    IndicatorDrawables.instance = new IndicatorDrawables();
                }
            }
        }
        new IndicatorDrawables();
    }
}
