// Stand-in for the Taobao prefetch scheduler's status service (com.taobao.android.tschedule): the
// render URLs registered per page, kept in this process.
package com.taobao.android.tschedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TScheduleStatusService {
    /** Status entries by key. */
    public static final Map<String, String> c_4 = new ConcurrentHashMap<>();
    /** Render URLs by page. */
    public static final Map<String, String> o = new ConcurrentHashMap<>();
}
