/*
 * Holds the page and view misc info as two JSON objects and loads them from per-domain files under
 * the app's files directory. When loadMiscInfo is called on the main thread, it hands readFiles to
 * AppHelper.postRunnable instead of reading directly. loaded turns true only after both files are
 * read without error. WriteJsonTask saves an object back through getJsonByDomain and getFilePath.
 */
package evnelor.storage;

import android.os.Looper;
import android.text.TextUtils;

import app.ui.helper.AppHelper;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;

import java.io.File;

/**
 * 按域（page/view）读写弹层杂项信息文件的持久化类
 */
public abstract class MiscInfoStore {
    /**
     * Replaced on each read with non-empty contents; otherwise getJsonByDomain creates it on first
     * use.
     */
    public JSONObject pageJson;
    public JSONObject viewJson;
    public boolean loaded = false;

    /**
     * Domain 2 maps to <filesDir>/pop/evnelor_misc_page and 3 to
     * <filesDir>/pop/evnelor_misc_view; any other domain gets an empty string.
     */
    public String getFilePath(int domain){
        String path ="";
        if(domain == 2) {
            path = new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath()).append(File.separator).append("pop").append(File.separator).append("evnelor_misc").append("_page").toString();
        } else if(domain == 3){
            path=  new StringBuilder(PopLayer.a.g.getFilesDir().getAbsolutePath()).append(File.separator).append("pop").append(File.separator).append("evnelor_misc").append("_view").toString();
        }
        return path;
    }

    /**
     * Builds a storage key, suffixed with "_incremental" for incremental configs.
     */
    public static String buildKey(String key, boolean isIncremental) {
        return ((new StringBuilder(key)).append(isIncremental ? "_incremental" : "")).toString();
    }

    /**
     * Creates an empty object on first use, so domains 2 and 3 never get null; other domains
     * return null.
     */
    public JSONObject getJsonByDomain(int domain){
        if(domain == 2){
            if(pageJson == null){
                pageJson = new JSONObject();
            }
            return pageJson;
        }else if(domain == 3){
            if(viewJson == null){
                viewJson = new JSONObject();
            }
            return viewJson;
        }else {
            return null;
        }
    }

    public void loadMiscInfo(){
        try {
            if(Looper.getMainLooper() == Looper.myLooper()){
                AppHelper.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        readFiles();
                    }
                });
            }else {
                readFiles();
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "PopMiscInfoFileHelper.readAndSetup.error.",e);
        }
    }

    public final void readFiles(){
        try{
            String pageContents = AppHelper.readFileToString(getFilePath(2));
            String viewContents = AppHelper.readFileToString(getFilePath(3));
            // Empty contents keep the current object rather than clearing it.
            if(!TextUtils.isEmpty(pageContents)){
                pageJson = JSON.parseObject(pageContents);
            }
            if(!TextUtils.isEmpty(viewContents)){
                viewJson = JSON.parseObject(viewContents);
            }
            // Reached only if both reads and parses succeed. A failed view parse leaves an already
            // replaced pageJson in place while loaded stays false.
            loaded = true;
        }catch(Throwable e){
            LogUtils.logException(false, "PopMiscInfoFileHelper.readFile.error.",e);
        }
    }
}
