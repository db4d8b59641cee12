/*
 * Starts the pop module at most once through the shared instance. It registers the module
 * services, runs EvneLorInitializer.setUp, and then registers a receiver for login, logout and H5
 * pay broadcasts whose handler does nothing.
 */
package app.evnelor.impl;

import android.content.Context;
import android.content.IntentFilter;

import app.evnelor.EvneLorInitializer;

/**
 * 串联popLayer的初始化，他内部管理的模块的初始化等的入口
 */
public class EvneLorBootstrap {
    public static final EvneLorBootstrap instance = new EvneLorBootstrap();
    public volatile boolean initialized = false;

    public void start(Context context) {
        if (!this.initialized) {
            // The flag is set before any work, so a start that throws is not retried by later
            // calls.
            this.initialized = true;
            EvneLorServices evnelorSvcs = new EvneLorServices();
            try {
                evnelorSvcs.registerServices(context);
                evnelorSvcs.evnelorManager = new EvneLorInitializer();
                evnelorSvcs.evnelorManager.setUp(context);

                // A failure while registering the receiver is caught here and only printed. A
                // failure in registerServices or setUp skips the receiver entirely.
                try {
                    // LoginReceiver is an inner class, so it has to be created from an
                    // EvneLorServices instance.
                    EvneLorServices.LoginReceiver loginReceiver = evnelorSvcs.new LoginReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.youku.action.LOGIN");
                    intentFilter.addAction("com.youku.action.LOGOUT");
                    intentFilter.addAction("com.youku.action.H5_PAY");
                    context.registerReceiver(loginReceiver, intentFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
