// Stand-in for the Taobao real-time debug log SDK (com.taobao.android.testutils.log): one log line
// as the debug tool receives it, serialized to JSON.
package com.taobao.android.testutils.log;

public class LogRule {
    public String type;
    public String module;
    public String logs;
    public String tag;
    public String arg1;
    public String arg2;
    public String arg3;

    public enum LogType {
        normal, config
    }
}
