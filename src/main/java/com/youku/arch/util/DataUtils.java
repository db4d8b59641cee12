package com.youku.arch.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Small data helpers of the page framework.
 */
public final class DataUtils {
    private DataUtils() {
    }

    /** The stack trace of the throwable as text, for error logs; "" for null. */
    public static String getErrorInfoFromException(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * Splits the text at each occurrence of the delimiter, taken literally (not as a pattern);
     * empty segments are kept. A null or empty text gives an empty list.
     */
    public static List<String> split(String text, String delimiter) {
        List<String> parts = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return parts;
        }
        if (delimiter == null || delimiter.isEmpty()) {
            parts.add(text);
            return parts;
        }
        int start = 0;
        int index;
        while ((index = text.indexOf(delimiter, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + delimiter.length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    /** Whether the item type is one of the ad card types (12078, 12086, 12093), as AdStatsReporter.isAd counts them. */
    public static boolean isAdType(int type) {
        return type == 12078 || type == 12086 || type == 12093;
    }
}
