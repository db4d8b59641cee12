// Stand-in for the on-device MetaPipe data pipeline SDK (com.youku.metapipe, outside this repo): one piece of data
// handed to a pipeline; the time it was made lets a pipeline keep only the newest.
package com.youku.metapipe.model;

public class MpData {
    public final long createTime = android.os.SystemClock.uptimeMillis();
}
