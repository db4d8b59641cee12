/*
 * Listener for the shake feed task that keeps a reference to the shake delegate that created it.
 */
package com.youku.v2.home.page.delegate;

import app.home.shake.feed.ShakeFeedTask;

public class ShakeCallback implements ShakeFeedTask.ShakeListener {

    public final HomeTabPageShakeDelegate owner;

    public ShakeCallback(HomeTabPageShakeDelegate owner) {
        this.owner = owner;
    }
}
