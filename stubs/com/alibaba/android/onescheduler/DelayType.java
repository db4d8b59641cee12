// Stand-in for the Alibaba task scheduler (com.alibaba.android.onescheduler): how a delayed task
// repeats: once, or at a fixed rate.
package com.alibaba.android.onescheduler;

public enum DelayType {
    ONE,
    FIXED_RATE
}
