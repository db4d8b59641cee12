// Stand-in for the Alibaba start-up task framework (com.alibaba.android.alpha): the thread a boot
// task runs on.
package com.alibaba.android.alpha;

public enum ExecuteThread {
    UI,
    WORK,
    SIMPLE_WORK
}
