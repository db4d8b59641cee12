package common.log;

import app.common.helpers.MiscUtils;

/** Writes a log line made of an object's log id and a message under a tag. */
public class LogHelper {

    public static void appendLog(StringBuilder builder, int logId, String message, String tag) {
        MiscUtils.appendAndLog(builder, logId, message, tag);
    }
}
