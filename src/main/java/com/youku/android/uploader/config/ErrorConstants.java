package com.youku.android.uploader.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages of the uploader's own error codes.
 */
public class ErrorConstants {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("1001", "上传已取消");
        MESSAGES.put("20001", "文件校验失败");
        MESSAGES.put("20002", "文件摘要计算失败");
        MESSAGES.put("20005", "服务端数据解析失败");
        MESSAGES.put("20006", "文件上传失败");
        MESSAGES.put("20007", "上传客户端创建失败");
    }

    /** The message of the code, or "" for an unknown one. */
    public static String getMessage(String code) {
        String message = MESSAGES.get(code);
        return message == null ? "" : message;
    }

    public static String a(String code) {
        return getMessage(code);
    }
}
