package com.youku.phone.boot;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the boot projects of this process down to zero; the boot is over when the last one
 * finishes.
 */
public class BootProcessHandler {
    public static final BootProcessHandler instance = new BootProcessHandler();

    private final AtomicInteger remaining = new AtomicInteger();

    public void setProjectCountInCurrentProcess(int count) {
        remaining.set(count);
    }

    public void projectFinish() {
        if (remaining.decrementAndGet() == 0) {
            Log.i("ykBoot", "all boot projects of this process finished");
        }
    }
}
