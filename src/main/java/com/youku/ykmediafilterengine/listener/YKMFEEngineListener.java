package com.youku.ykmediafilterengine.listener;

/**
 * Told what the media filter engine reports about itself, e.g. the state it reached when starting.
 */
public interface YKMFEEngineListener {

    enum INFO_TYPE {
        INFO_ENGINE_INIT_STATE
    }

    void onEngineInfo(INFO_TYPE type, int info);
}
