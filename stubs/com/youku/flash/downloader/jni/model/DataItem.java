// Stand-in for the flash downloader's native library (outside engine): one file of a cache task
// (a TS segment or a picture) that the engine finished.
package com.youku.flash.downloader.jni.model;

public class DataItem {
    public boolean isPic;
    public boolean isTs;
    /** 1-based index of the segment. */
    public int tsIndex;
    public String savePath;

    @Override
    public String toString() {
        return "DataItem{isPic=" + isPic + ", isTs=" + isTs + ", tsIndex=" + tsIndex + ", savePath=" + savePath + "}";
    }
}
