package com.welteren.gamecenter.core.library.thread;

/**
 * Receives the result of work run through TaskExecutor.
 */
public interface Callback<T> {
    void onResult(T result);
}
