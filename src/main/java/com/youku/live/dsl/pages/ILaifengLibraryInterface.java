package com.youku.live.dsl.pages;

import android.app.Application;

/**
 * The laifeng base library.
 */
public interface ILaifengLibraryInterface {
    void registerAll(Application application);
}
