package com.welteren.gamecenter.business.core;

import android.content.Context;

import app.context.AppContext;

/**
 * The game centre's view of the host process: gives the application context its managers bind to.
 */
public class GameCenterRuntime {

    private static final GameCenterRuntime INSTANCE = new GameCenterRuntime();

    public static GameCenterRuntime get() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getApplicationContext();
    }
}
