/*
 * Each call parses the MemoryInfo again through DebugModule.readMemoryInfoParcel and adds integer
 * fields from the result.
 */
package app.page.metrics;

import android.os.Debug;

import app.core.arch.memory.MemoryInfoFields;

import com.youku.arch.eastenegg.DebugModule;

/**
 * MemoryReader that sums the fields read through DebugModule.
 */
public class DefaultMemoryReader implements MemoryReader {
    @Override
    public int getTotalRss(Debug.MemoryInfo memInfo) {
        MemoryInfoFields p = DebugModule.readMemoryInfoParcel(memInfo);
        return p.dalvikRss + p.nativeRss + p.otherRss;
    }

    @Override
    public int getTotalUss(Debug.MemoryInfo memInfo) {
        MemoryInfoFields p = DebugModule.readMemoryInfoParcel(memInfo);
        // USS counts only the private clean and private dirty pages of the dalvik, native and
        // other areas.
        return p.dalvikPrivateClean + p.dalvikPrivateDirty + p.nativePrivateClean + p.nativePrivateDirty + p.otherPrivateClean + p.otherPrivateDirty;
    }
}
