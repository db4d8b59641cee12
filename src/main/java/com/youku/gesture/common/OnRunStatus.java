package com.youku.gesture.common;

/**
 * 手势识别运行状态
 */
public enum OnRunStatus {
    START_SUCCESS,
    START_FAIL,
    STOPPED,
    LOADING_SO_FILE,
    LOADING_MODEL_FILE,
    LOAD_ACE_SO_FAIL,
    DOWNLOAD_MODEL_FILE_FAIL,
    DEVICE_NOT_SUPPORT,
    PERMISSION_NOT_GRANTED
}
