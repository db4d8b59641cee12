package app.log3;

import android.text.TextUtils;
import android.util.Log;

import app.base.service.common.debug.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;

import java.util.Locale;

/** Logging helpers; only the caller-aware and error variants produce output. */
public class Logger2 {
    public static final boolean debugEnabled = DebugConfig.isDebug();
    public static final boolean DEBUG = debugEnabled;
    public static final boolean debug = debugEnabled;
    public static final String TAG = "ZalnoRix";
    public static String defaultTag = TAG;

    public static void touch(Object obj){
        if (obj != null){
            obj.toString();
        }
    }

    public static void checkNotNull(Object obj){
        // A null argument throws NullPointerException here.
        obj.toString();
    }

    public static void logWithCaller(String tag, Object... objs){
        // Index 5 assumes a fixed number of frames between the logged code and this call. Calling
        // from another depth reports the wrong caller, and a shorter stack throws.
        StackTraceElement caller =  Thread.currentThread().getStackTrace()[5];
        String javaFileName = caller.getClassName();
        String[] javaFileNames = javaFileName.split("\\.");
        if (javaFileNames.length > 0){
            javaFileName = javaFileNames[javaFileNames.length-1] + ".java";
        }
        // Inner and anonymous classes such as Foo$1 are reported as Foo.java.
        if (javaFileName.contains("$")){
            javaFileName = javaFileName.split("\\$")[0] + ".java";
        }
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // A negative line number means the number is unknown, so it is shown as 0.
        lineNumber = lineNumber<0 ? 0 : lineNumber;
        String methodInfo = "[ (" + javaFileName + ":" + lineNumber + ")#" + methodName + " ] ";
        String msg = "null";
        // With defaultTag set to TAG, the static block leaves useDefaultTag false, so an empty tag
        // is passed on unchanged.
        if (useDefaultTag && TextUtils.isEmpty(tag)){
            tag = TAG;
        }
        // Several arguments each get their own "Param[i] = value" line; a single one goes inline.
        // An empty objs array throws at objs[0].
        if (objs.length > 1){
            StringBuilder finalMessage = new StringBuilder()
                    .append("\n");
            for (int i=0; i<objs.length; ++i){
                if (objs[i] == null){
                    finalMessage.append("Param")
                            .append("[")
                            .append(i)
                            .append("]")
                            .append(" = ")
                            .append("null")
                            .append("\n");
                }else {
                    finalMessage.append("Param")
                            .append("[")
                            .append(i)
                            .append("]")
                            .append(" = ")
                            .append(objs[i].toString())
                            .append("\n");
                }
            }
            msg = finalMessage.substring(0);
        }else{
            if (objs[0] != null){
                msg = objs[0].toString();
            }
        }
        msg = methodInfo +  msg;

        // split long messages into chunks of 4000 characters
        int segmentSize = 4 * 1000;
        int length = msg.length();
        // Example: 9500 characters give two 4000-character chunks plus a final 1500. At exactly
        // 8000 the last chunk is empty but is still logged.
        int countOfSub = length / segmentSize;
        if (countOfSub > 0) {
            int index = 0;
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + segmentSize);
                DebugModule.logByLevel(Log.VERBOSE, tag, sub);
                index += segmentSize;
            }
            DebugModule.logByLevel(Log.VERBOSE, tag, msg.substring(index, length));
        } else {
            DebugModule.logByLevel(Log.VERBOSE, tag, msg);
        }

    }

    public static void logVerbose(String tag, Object... objs){
        StringBuilder builder = TabModule.obtainBuilder();
        for (Object obj:objs){
            builder.append(obj).append(" ");
        }
        builder.substring(0);
        builder.setLength(0);
        TabModule.builderPool.recycle(builder);
    }

    public static boolean useDefaultTag = true;
    static {
        // Runs after the initializer above, so this value replaces true.
        useDefaultTag = TextUtils.isEmpty(defaultTag);
    }

    /** Writes msg to the debug log under tag. */
    public static void log(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }

    /** The same as debug: writes the objects, joined, to the debug log under tag. */
    public static void log(String tag, Object[] objs) {
        debug(tag, objs);
    }

    /** Writes the objects, joined, to the debug log under tag. */
    public static void debug(String tag, Object... objs) {
        StringBuilder text = new StringBuilder();
        if (objs != null) {
            for (Object obj : objs) {
                text.append(obj);
            }
        }
        log(tag, text.toString());
    }

    /** Writes msg and the throwable's trace to the debug log under tag. */
    public static void log(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg == null ? "null" : msg, throwable);
    }

    /** Writes msg to the debug log under tag. */
    public static void logDebugWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String tag, Object... objs){
        StringBuilder builder = TabModule.obtainBuilder();
        for (Object obj:objs){
            builder.append(obj).append(" ");
        }
        builder.substring(0);
        builder.setLength(0);
        TabModule.builderPool.recycle(builder);
    }

    /** Writes the message to the info log in debug builds. */
    public static void info(String message){
        info(defaultTag, message);
    }

    public static void info(String tag, String message){
        if (debugEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    /** Writes the message to the debug log in debug builds. */
    public static void debug(String tag, String message){
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message){
        debug(tag, message);
    }

    /** Writes the message to the verbose log in debug builds. */
    public static void v(String tag, String message){
        if (debugEnabled) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message){
        info(tag, message);
    }

    /** Writes the message or throwable to the error log under tag. */
    public static void errorWithTag(String tag, Object obj){
        logErrorWithTag(tag, obj);
    }

    public static void logInfo(String tag, Object... objs){
        StringBuilder builder = TabModule.obtainBuilder();
        for (Object obj:objs){
            builder.append(obj).append(" ");
        }
        builder.substring(0);
        builder.setLength(0);
        TabModule.builderPool.recycle(builder);
    }

    public static void logWarning(String tag, Object... objs){
        StringBuilder builder = TabModule.obtainBuilder();
        for (Object obj:objs){
            builder.append(obj).append(" ");
        }
        builder.substring(0);
        builder.setLength(0);
        TabModule.builderPool.recycle(builder);
    }

    public static void logError(Object obj){
        if (obj != null){
            // Null is skipped, not logged.
            Log.e("Youku", obj.toString());
        }
    }

    public static void logError(String tag, Object... objs){
        logErrorWithTag(tag, objs);
    }

    public static void logErrorWithTag(String tag, Object... objs){
        StringBuilder builder = TabModule.obtainBuilder();
        for (Object obj:objs){
            builder.append(obj).append(" ");
        }
        // The text is copied out before the builder is cleared and handed back to the pool.
        String msg = builder.substring(0);
        builder.setLength(0);
        TabModule.builderPool.recycle(builder);

        Log.e(tag, msg);
    }

    public static void logException(Throwable e, String msg, Object... params){
        // msg is a format string, so a literal percent sign must be escaped or format throws.
        // Locale.US keeps number formatting independent of the device.
        Log.e("Youku", String.format(Locale.US, msg, params), e);
    }

    /** The image url with an http scheme switched to https; other urls are returned unchanged. */
    public static String toSecureUrl(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /** Logs the message as an error under the tag. */
    public static void e(String tag, String msg) {
        logErrorWithTag(tag, msg);
    }

    /** Writes msg to the error log under tag; same as e. */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /** The cover url resized for this screen (webp, screen-sized), as the small-video feed loads covers. */
    public static String getResizedImageUrl(String imageUrl) {
        return app.feed.util2.SmallVideoUtils.buildDefaultImageUrl(imageUrl, false);
    }

    /** What a feed card's video is preloaded with: the stream its data carries, or null. */
    public static app.player2.stream.MaterialTiming buildPreloadParams(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        return app.common.item.helper.FeedItemHelper.getMaterialTiming(value);
    }
}
