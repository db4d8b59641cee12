// Stand-in for the TV share library's process helper (TV helper SDK): the name of the running
// process, read from /proc/self/cmdline.
package app.sharelib.tv.lib.all.base.utils;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessUtils {

    /** The process name, or "" when it cannot be read. */
    public static String getCurrentProcessName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return len > 0 ? new String(buf, 0, end, "UTF-8").trim() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
