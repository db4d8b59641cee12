package com.youku.live.dsl.pages;

import android.app.Application;

/**
 * The live room widget library: registers its parts and names the layouts to preload.
 */
public interface IDagoManangerInterface {
    void registerAll(Application application);

    int[][] requestPreloadLayoutIds();
}
