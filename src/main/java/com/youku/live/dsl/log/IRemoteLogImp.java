package com.youku.live.dsl.log;

import android.util.Log;

/**
 * Remote log lines are written to the device log.
 */
public class IRemoteLogImp implements IRemoteLog {
    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
