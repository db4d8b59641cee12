package com.youku.live.dsl.log;

public interface ILog {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
