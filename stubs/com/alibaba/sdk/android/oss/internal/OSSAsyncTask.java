// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk): only the members
// the upload steps call. No object storage is reached from this build: every request fails with a
// ClientException, reported through the completion callback as the real SDK does.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.CountDownLatch;

public class OSSAsyncTask<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile boolean canceled;
    private T result;

    public void cancel() {
        canceled = true;
        done.countDown();
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return done.getCount() == 0;
    }

    /** Marks the task finished with its result (null when it failed). */
    public void complete(T result) {
        this.result = result;
        done.countDown();
    }

    public void waitUntilFinished() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public T getResult() {
        waitUntilFinished();
        return result;
    }
}
