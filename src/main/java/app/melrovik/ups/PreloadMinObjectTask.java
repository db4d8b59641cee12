/*
 * Splits a list of items into batches sized by the Orange "minset_config" limitNum setting, which
 * is 10 when absent or not a number. Each batch is passed to PreloadManager.preload together with
 * the task's urgent, fromCache, source and callback values.
 */
package app.melrovik.ups;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PreloadMinObjectTask implements Runnable {

    public final PreloadManager manager;
    public final ArrayList list;
    public final boolean urgent;
    public final boolean fromCache;
    public final String source;
    public final PreloadCallback callback;

    public PreloadMinObjectTask(PreloadManager manager, ArrayList list, boolean urgent, boolean fromCache, String source, PreloadCallback callback) {

        this.manager = manager;
        this.list = list;
        this.urgent = urgent;
        this.fromCache = fromCache;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (DebugConfig.isEnabled()) {
            Log.e("MinVideoInfoPreloadManager", "run: preloadMinInfoObject");
        }
        int limitNum = 10;
        try {//get limitNum data
            String config = OrangeConfigImpl.a.a("minset_config", "limitNum", "10");
            limitNum = Integer.parseInt(config);
        } catch (NumberFormatException e) {
        }

        // The end index is capped at the list size. 25 items with a limit of 10 give t = 2 and
        // batches [0,10), [10,20) and [20,25). 20 items end with an empty batch [20,20).
        int t = list.size() / limitNum;
        for (int i = 0; i < t + 1; i++) {
            try {//final process list data
                PreloadManager.preload(manager, list.subList(i * limitNum, (i + 1) * limitNum >= list.size() ? list.size() : (i + 1) * limitNum),
                        urgent, fromCache, source, callback);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
