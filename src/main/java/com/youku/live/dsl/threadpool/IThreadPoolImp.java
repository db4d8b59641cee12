package com.youku.live.dsl.threadpool;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.thread.ILiveThreadFactory;

/**
 * Runs its tasks on the live module's background threads.
 */
public class IThreadPoolImp implements IThreadPool {
    @Override
    public void excute(Runnable runnable) {
        Dsl.getService(ILiveThreadFactory.class).excute(runnable);
    }
}
