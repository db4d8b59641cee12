package com.youku.live.dsl.log;

/**
 * Log lines kept for remote diagnosis.
 */
public interface IRemoteLog {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
