/*
 * Declares the four-value InitStatus enum, which tracks an initialization from not started through
 * in progress to success or failure; the static block runs once when the class loads.
 */
package com.hihonor.adsdk.adapter.tt.util;

import java.util.ArrayList;

public class TTAdManagerHolder {
    static {
        InitStatus status = InitStatus.UN_INIT;
        new ArrayList<>();
    }

    /**
     * 初始化状态
     */
    public enum InitStatus {
        /**
         * 未初始化
         */
        UN_INIT,
        /**
         * 正在初始化
         */
        INITIALIZING,
        /**
         * 初始化成功
         */
        INIT_SUCCESS,
        /**
         * 初始化失败
         */
        INIT_FAIL
    }
}
