// Stand-in for the Taobao on-device behaviour SDK (com.taobao.android.behavix): the kinds of
// tasks it runs.
package com.taobao.android.behavix.task;

public enum BehaviXTaskType {
    UPLOAD_TASK,
    IPV_TASK,
    UT_MODEL_TASK,
    BATCH_TASK,
    MODEL_TASK,
    FEATURE_WRITE_TASK
}
