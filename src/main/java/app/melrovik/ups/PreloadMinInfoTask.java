/*
 * Turns a list of raw vid strings into batches of MinVideoInfo and hands each batch to
 * PreloadManager.preload as not urgent and not from cache, with no source or callback. The batch
 * size is read from the Orange config each run. The manager encodes each vid before it is stored.
 */
package app.melrovik.ups;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PreloadMinInfoTask implements Runnable {
    public final PreloadManager manager;
    public final ArrayList list;

    public PreloadMinInfoTask(PreloadManager manager, ArrayList list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        if (DebugConfig.isEnabled()) {
            Log.e("MinVideoInfoPreloadManager", "run: preloadMinInfo");
        }
        // The default of 10 is kept when the configured value is not a number.
        int limitNum = 10;
        try {//get limitNum data
            String config = OrangeConfigImpl.a.a("minset_config", "limitNum", "10");
            limitNum = Integer.parseInt(config);
        } catch (NumberFormatException e) {
        }

        // With 23 vids and a limit of 10, t is 2, which gives chunks [0,10), [10,20) and [20,23).
        // With exactly 20 vids, the third chunk is empty and is still sent as an empty batch.
        int t = list.size() / limitNum;
        for (int i = 0; i < t + 1; i++) {
            List<String> subList;
            if (i == t) {//subList last
                subList = list.subList(i * limitNum, list.size());
            } else {
                subList = list.subList(i * limitNum, (i + 1) * limitNum);
            }
            try {
                ArrayList<MinVideoInfo> newSubList = new ArrayList<>();
                for (int close = 0; close < subList.size(); close++) {
                    MinVideoInfo minVideoInfo = new MinVideoInfo();
                    String vid = subList.get(close);
                    minVideoInfo.videoId = manager.encode(vid);//encode
                    newSubList.add(minVideoInfo);
                }
                PreloadManager.preload(manager, newSubList, false, false, null, null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
