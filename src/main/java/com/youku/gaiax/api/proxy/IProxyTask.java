package com.youku.gaiax.api.proxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the template engine's background work (e.g. syncing templates from the network) on the app's threads. */
public interface IProxyTask {
    /** Runs the work off the calling thread. */
    void executeTask(Function0<Unit> runnable);
}
