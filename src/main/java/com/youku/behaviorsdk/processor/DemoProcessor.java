/*
 * Logs each annotated behavior callback at error level and does nothing else. The class and each
 * method carry an IBehaviorInterface name, and here that name always equals the Java class or
 * method name. Each method reads SdkConfig.logLevel into a local before logging, and only some
 * arguments go into the message.
 */
package com.youku.behaviorsdk.processor;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.behavior.config.SdkConfig;

import com.youku.arch.io.IResponse;
import com.youku.behaviorsdk.event.IBehaviorInterface;

import java.util.HashMap;

/**
 * DemoProcessor 是行为回调的示例实现，仅打印各回调的日志
 */
@IBehaviorInterface(name = "DemoProcessor")
public class DemoProcessor {

    private static final String TAG = "DemoProcessor";

    @IBehaviorInterface(name = "onPageChanged")
    public void onPageChanged(String fromPage, String toPage) {
        int logLevel = SdkConfig.logLevel;
        Log.e(TAG, "onPageChanged fromPage = " + fromPage + " ,  toPage = " + toPage);
    }

    /**
     * Only moduleName is logged; isPsw and utParams do not appear in the message.
     */
    @IBehaviorInterface(name = "onTriggerCallback")
    public void onTriggerCallback(String moduleName, boolean isPsw, HashMap utParams) {
        int logLevel = SdkConfig.logLevel;
        Log.e(TAG, "onTriggerCallback moduleName = " + moduleName);
    }

    @IBehaviorInterface(name = "onResponse")
    public void onResponse(Fragment fragment, IResponse iResponse) {
        int logLevel = SdkConfig.logLevel;
        Log.e(TAG, "onResponse page = " + fragment + " , iResponse = " + iResponse);
    }

    /**
     * The fragment id is logged under the label page, and msaParams is not logged.
     */
    @IBehaviorInterface(name = "onPlayStart")
    public void onPlayStart(String fragmentId, String videoId, HashMap msaParams) {
        int logLevel = SdkConfig.logLevel;
        Log.e(TAG, "onPlayStart page = " + fragmentId + " ,  vid = " + videoId);
    }


    @IBehaviorInterface(name = "onScrollIdle")
    public void onScrollIdle(String page, RecyclerView view) {
        int logLevel = SdkConfig.logLevel;
        Log.e(TAG, "onScrollIdle page = " + page);
    }

}
