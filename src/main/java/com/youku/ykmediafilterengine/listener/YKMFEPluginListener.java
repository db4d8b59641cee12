package com.youku.ykmediafilterengine.listener;

/**
 * Told of each frame a filter plug-in of the engine handles: before and after processing, and the
 * raw data it produced.
 */
public interface YKMFEPluginListener {

    void onWillProcess(byte[] data, long timestampMs, int pid, long processTimeNS);

    void onDidProcess(byte[] data, long timestampMs, int pid, long processTimeNS);

    void onRawDataProcess(byte[] outData, long inputData, int length, int pid, long processTimeNS);
}
