package com.youku.live.dsl.log;

import android.util.Log;

public class ILogImp implements ILog {
    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
