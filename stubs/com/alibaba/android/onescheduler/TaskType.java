// Stand-in for the Alibaba task scheduler (com.alibaba.android.onescheduler): kinds of task pools.
package com.alibaba.android.onescheduler;

public enum TaskType {
    CPU,
    NORMAL,
    IO,
    RPC,
    SCHEDULER
}
