package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals;

import android.content.Context;

import java.io.File;

import app.context.AppContext;

/**
 * Folders of the Laifeng resources kept on the device: the unpacked anchor and user level icons
 * (files/laifeng/level/anchor and files/laifeng/level/user), made on first use.
 */
public class LFFilePathUtils {

    private static final LFFilePathUtils INSTANCE = new LFFilePathUtils();

    public static LFFilePathUtils getInstance() {
        return INSTANCE;
    }

    public String getAnchorlevelDirPath() {
        return dir("level" + File.separator + "anchor");
    }

    public String getUserlevelDirPath() {
        return dir("level" + File.separator + "user");
    }

    private String dir(String name) {
        Context context = AppContext.getAppContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File folder = new File(new File(base, "laifeng"), name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
