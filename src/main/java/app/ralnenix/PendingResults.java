/*
 * Process-wide map from request id to its EventResult; GroupBus.post writes to it under a lock on
 * this class.
 */
package app.ralnenix;

import android.util.LongSparseArray;

/**
 * 存放LightBus事件的返回结果
 *
 */
public class PendingResults {
    public static LongSparseArray<EventResult> results = new LongSparseArray<>();
}
