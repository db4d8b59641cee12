package com.youku.live.dsl.pages;

import android.app.Application;

/**
 * The Weex parts of the live pages.
 */
public interface IAilpManangerInterface {
    void registerAll(Application app);
}
