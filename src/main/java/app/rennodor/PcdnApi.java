/*
 * Exposes the PCDN accelerator to the app through static calls that share one engine and one
 * preferences store. Each call takes a stream type, and only "vod", "down" and "live" are acted
 * on. Address lookup and stop go to the shared PcdnManager, while get and set go straight to the
 * native PcdnAcc bridge. Failures there turn into fallback values or return codes rather than
 * exceptions. The synchronized methods share the class lock, so client-id creation, address lookup
 * and stop never run at the same time.
 */
package app.rennodor;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.common.helpers.MiscUtils;
import com.edge.pcdn.PcdnAcc;

import java.io.File;

public class PcdnApi {
    /**
     * Shared engine, also used by PcdnWorker for upgrade checks.
     */
    public static PcdnManager engine = new PcdnManager();
    public static long lastCheck = 0;
    public static long threshold = 0;
    /** The device's available and total memory in MB, read once when the accelerator starts. */
    public static long availMem = 0;
    public static long totalMem = 0;
    /** The accelerator's own preferences ("pcdnconfigs"), opened when it first starts. */
    public static android.content.SharedPreferences preferences;

    /**
     * The accelerator's client id for the owner: made once (a random UUID) and kept in the
     * "pcdnconfigs" preferences, so the device keeps one id across starts.
     */
    public static synchronized String getClientId(Context context, String ownerId) {
        // Opens the preferences lazily, so an id can be read before anything else has opened them;
        // the class lock stops two threads creating the id at once.
        if (preferences == null) {
            preferences = context.getSharedPreferences("pcdnconfigs", 0);
        }
        // Each owner gets its own key, for example ownerId "a1" gives "client_id_a1", so owners
        // never share an id.
        String key = "client_id_" + ownerId;
        String id = preferences.getString(key, null);
        if (id == null) {
            // Dropping the dashes leaves a 32-character hex string.
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }

    /**
     * An unknown type returns the original URL unchanged, so callers can always use the result.
     */
    public synchronized static String getPcdnAddress(String type, String originalUrl, int port, String param){
        if((!"vod".equals(type))&& (!"down".equals(type))&& (!"live".equals(type))){
            Log.e("PCDN_TAG","[SDK] PCDNAddress invoked failed,unknown type:"+type);
            return originalUrl;
        }
        return engine.getPcdnAddress(originalUrl, type, port, param,0);
    }

    /**
     * Returns defaultValue when type or key is null, when the type is unknown, when the native
     * call throws, or when it yields null or an empty string.
     */
    public static String getPcdnValue(String type,String key,String defaultValue){
        if(type==null||key==null){
            Log.e("PCDN_TAG","[SDK] PCDNGet invoked failed,type or key null");
            return defaultValue;
        }
        String result = null;
        if (("vod".equals(type))||("down".equals(type))||("live".equals(type))){
            try {
                result = PcdnAcc.PCDNGet(key);
            }catch (Throwable e){
                // ignored, falls back to defaultValue
            }
        }
        if (result == null || "".equals(result)) {
            result = defaultValue;
        }
        return result;
    }


    /**
     * Returns -2 for null arguments or an unknown type, -1 if the native call throws, and
     * otherwise whatever PCDNSet returns.
     */
    public static int setPcdnValue(String type,String keyValue){
        if(type==null||keyValue==null){
            Log.e("PCDN_TAG","[SDK] PCDNSet invoked failed,type or keyValue null");
            return -2;
        }
        int result = -1;
        if (("vod".equals(type))||("down".equals(type))||("live".equals(type))){
            try {
                result = PcdnAcc.PCDNSet(keyValue);
            } catch (Throwable t) {
                // ignored, returns -1
            }
        }else {
            return -2;
        }
        return result;
    }

    /**
     * Chooses a base directory and then appends a per-peer folder named from the first 8
     * characters of PEER_ID. For example, "abcdef123" gives ".../abcdef12", and a shorter id gives
     * ".../20000000".
     */
    public static String getCachePath(Context context, String PEER_ID) {
        // Cache路径
        File cacheDir = null;
        try {
            // The external branch is taken when storage is mounted or is not removable. Inside it,
            // each fallback is tried in turn: external cache, external files, storage root plus
            // package name, then a fixed path.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())|| !Environment.isExternalStorageRemovable()) {
                // 有SD卡
                cacheDir = context.getExternalCacheDir();
                if(cacheDir == null){
                    cacheDir = context.getExternalFilesDir(null);
                }
                if(cacheDir == null){
                    File sdCard = Environment.getExternalStorageDirectory();
                    if (sdCard != null) {
                        cacheDir = new  File(sdCard.getAbsolutePath()+File.separator+context.getPackageName() + File.separator);
                    }
                }
                if (cacheDir == null){
                    cacheDir = new File("/storage/emulated/0" + File.separator + context.getPackageName());
                }

            } else {// 无SD卡
                cacheDir = context.getCacheDir();
            }
        }catch (Throwable e){
            MiscUtils.logError(e, MiscUtils.builder("getCachePath get throwable:"), "PCDN_TAG");
        }

        // A throw above is only logged, so this fixed path keeps cacheDir non-null.
        if (cacheDir == null){
            cacheDir = new File("/storage/emulated/0");
        }

        String suffix = "20000000";
        if(PEER_ID.trim().length() >= 8){
            suffix = PEER_ID.substring(0,8);
        }

        cacheDir = new File(cacheDir.getAbsolutePath() + File.separator + suffix + File.separator);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Every call is logged through postFromNative. It returns 0 for an unknown type without
     * stopping anything.
     */
    public static synchronized int stop(String type){
        if (type == null) {
            PcdnAcc.postFromNative("[SDK] stop invoked failed,type null", "", "", 1, 0);
            return -1;
        }
        PcdnAcc.postFromNative("[SDK] stop invoked,type: " + type, "", "", 1, 0);
        if(("vod".equals(type))||("down".equals(type))||("live".equals(type))){
            try {
               engine.stopPcdn();
            }catch (java.lang.Error e){
                return -1;
            }catch (Exception e){
                return -1;
            }
        }
        return 0;
    }

}
