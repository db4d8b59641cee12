// Stand-in for the mtop gateway SDK's log adapter to the Taobao log SDK (shipped renamed as
// net.log.adapter): hands the gateway SDK's log lines to TLog at their level.
package net.log.adapter;

import android.util.Log;

import com.taobao.tao.log.TLog;

import mtopsdk.common.log.LogAdapter;

public class MtopLogAdapter implements LogAdapter {
    @Override
    public void printLog(int level, String tag, String msg, Throwable t) {
        if (level >= Log.ERROR) {
            TLog.loge(tag, msg, t);
        } else if (level == Log.WARN) {
            TLog.logw(tag, msg, t);
        } else if (level == Log.INFO) {
            TLog.logi(tag, msg);
        } else {
            TLog.logd(tag, msg);
        }
    }
}
