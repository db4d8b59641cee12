package com.youku.service.download.v2.uploader;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.framework.activity.ActivityProvider;

/**
 * The business context of a download (the page it was started from and when), kept in the
 * task's folder as the file "biz" for the download reports.
 */
public class BaseBizReporter {
    public static final String FILE_NAME = "biz";

    /** The current context as JSON: {"page": the front page's class, "ts": now in ms}. */
    public static String getCurrentBizInfo() {
        JSONObject biz = new JSONObject();
        try {
            Activity top = ActivityProvider.getTopActivity();
            biz.put("page", top == null ? "" : top.getClass().getName());
            biz.put("ts", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return biz.toString();
    }

    /** Writes the context into the task's folder (made when missing); a failure is ignored. */
    public static void writeBizInfo(String savePath, String bizInfo) {
        if (savePath == null || bizInfo == null) {
            return;
        }
        File dir = new File(savePath);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME))) {
            out.write(bizInfo.getBytes("UTF-8"));
        } catch (IOException ignored) {
        }
    }

    /** Removes the task's context file. */
    public static void clearBizInfo(String savePath) {
        if (savePath != null) {
            new File(savePath, FILE_NAME).delete();
        }
    }
}
