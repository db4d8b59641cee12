// Stand-in for the Alibaba task scheduler (com.alibaba.android.onescheduler): how urgent a task is.
package com.alibaba.android.onescheduler;

public enum Priority {
    HIGH,
    NORMAL
}
