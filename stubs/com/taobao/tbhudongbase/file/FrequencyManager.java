// Stand-in for the Taobao interaction base library (com.taobao.tbhudongbase): a JSON store kept in
// a file under the app's files folder (<files>/<c()>/<a()>.json).
package com.taobao.tbhudongbase.file;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class FrequencyManager {
    /** The loaded store. */
    public JSONObject a;
    /** Whether the store was loaded. */
    public boolean b;

    /** The file name of the store. */
    public abstract String a();

    /** The folder of the store. */
    public abstract String c();

    private File file(android.content.Context context) {
        return new File(new File(context.getFilesDir(), c()), a() + ".json");
    }

    /** The path of the store's file. */
    public String getStoragePath(android.content.Context context) {
        return file(context).getAbsolutePath();
    }

    /** Empties the store and deletes its file. */
    public synchronized void clear(android.content.Context context) {
        a = new JSONObject();
        b = true;
        if (context != null) {
            file(context).delete();
        }
    }

    /** Loads the store from its file. */
    public synchronized void d(Application application) {
        if (application == null) {
            return;
        }
        JSONObject loaded = null;
        File file = file(application);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                loaded = JSON.parseObject(out.toString("UTF-8"));
            } catch (Exception e) {
                Log.w("FrequencyManager", "cannot read " + file, e);
            }
        }
        a = loaded == null ? new JSONObject() : loaded;
        b = true;
    }

    /** Saves the store to its file. */
    public synchronized void f(Application application) {
        if (application == null || a == null) {
            return;
        }
        File file = file(application);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(a.toJSONString().getBytes("UTF-8"));
        } catch (Exception e) {
            Log.w("FrequencyManager", "cannot write " + file, e);
        }
    }
}
