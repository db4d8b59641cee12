package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals;

import java.io.Closeable;

/** File helpers of the live medal and level resources. */
public class FileUtils {

    /** Closes the stream, ignoring null and any error on close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing more to do with a stream that cannot close
        }
    }
}
