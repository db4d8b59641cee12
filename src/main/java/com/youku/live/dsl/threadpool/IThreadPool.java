package com.youku.live.dsl.threadpool;

public interface IThreadPool {
    void excute(Runnable runnable);
}
