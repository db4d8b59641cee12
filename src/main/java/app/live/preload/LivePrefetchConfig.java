/*
 * Reads the yklive_sdk_channel_preloader config set through a lazily created shared instance and
 * turns its string values into preload decisions. Each list check accepts any, none or a
 * comma-separated list, but the methods give these values different meanings. The fast-play switch
 * gates the page and m3u8 checks.
 */
package app.live.preload;

import android.content.Context;
import android.text.TextUtils;

import video.config.TransitionConfig;
import app.context.AppContext;

import com.youku.media.arch.instruments.utils.RemoteLogger;

public class LivePrefetchConfig extends TransitionConfig {
    public static LivePrefetchConfig instance;

    public LivePrefetchConfig(String cfgName) {
        super(cfgName);
    }

    public static LivePrefetchConfig getInstance(){
        if(instance == null){
            synchronized (LivePrefetchConfig.class){
                if(instance == null){
                    instance = new LivePrefetchConfig("yklive_sdk_channel_preloader");
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return AppContext.getAppContext();
    }

    /**
     * True blocks the page: fast play off, an empty config or any give true, and none gives false.
     * Only a comma list is matched entry by entry (a,b blocks b but not c); any other value gives
     * false, and each false result is logged remotely as a pass.
     */
    public boolean isPageInBlacklist(String page){
        if(!isFastPlayPreloadOpen()) return true;
        String pageValue = getConfig("prefetch_pagename_blacklist2");
        if(TextUtils.isEmpty(pageValue)){
            return true;
        }
        if("any".equals(pageValue)){
            return true;
        }
        boolean isOpen = false;
        if("none".equals(pageValue)){
            isOpen = false;
        }else if(pageValue.contains(",")){
            isOpen = false;
            String[] pageArray = pageValue.split(",");
            if(pageArray!=null){
                for(String string:pageArray){
                    if(page!=null && page.equals(string)){
                        isOpen = true;
                        break;
                    }
                }
            }
        }

        if(!isOpen){
            RemoteLogger.log("LivePrefetchOrangeUtil", page+":pass");
        }
        return isOpen;
    }

    /**
     * An empty id or empty config gives false and any gives true; a comma list such as x,y gives
     * true only for x or y, and every other value gives false.
     */
    public boolean isLiveIdInBlacklist(String liveId){
        if(TextUtils.isEmpty(liveId)) return false;
        String value = getConfig("prefetch_liveid_blacklist");
        if(TextUtils.isEmpty(value)){
            return false;
        }
        if("any".equals(value)){
            return true;
        }
        boolean isOpen = false;
        if("none".equals(value)){
            isOpen = false;
        }else if(value.contains(",")){
            isOpen = false;
            String[] sArray = value.split(",");
            if(sArray!=null){
                for(String string:sArray){
                    if(liveId.equals(string)){
                        isOpen = true;
                        break;
                    }
                }
            }
        }

        return isOpen;
    }

    //true开关是open
    public boolean isFastPlayPreloadOpen() {
        // Any other value, including a missing one, reads as off.
        return "true".equals(getConfig("open_fast_play_preload"));
    }

    /**
     * True only when fast play is on and matchesBlacklist finds the id not excluded;
     * LivePreloadCallback fetches ABR master playlists only then.
     */
    public boolean isAbrBlacklisted(String liveId){
        String value = getConfig("open_m3u8_abr_blacklist");
        return isFastPlayPreloadOpen() && matchesBlacklist(liveId, value);
    }

    public boolean isTsBlacklisted(String liveId){
        String value = getConfig("open_m3u8_ts_blacklist");
        return isFastPlayPreloadOpen() && matchesBlacklist(liveId, value);
    }

    /**
     * True when liveId is not listed: null or any give false and none gives true; the list a,b
     * gives false for a and true for c, and a single value gives false only for that exact id.
     */
    public final boolean matchesBlacklist(String liveId, String value) {
        if(value == null){
            return false;
        }
        if("any".equals(value)){
            return false;
        }
        boolean isOpen = true;
        if("none".equals(value)){
            isOpen = true;
        }else if(value.contains(",")){
            isOpen = true;
            String[] sArray = value.split(",");
            if(sArray!=null){
                for(int i=0;i<sArray.length;i++){
                    String string = sArray[i];
                    if(liveId != null && liveId.equals(string)){
                        isOpen = false;
                        break;
                    }
                }
            }
        }else{
            if(value.equals(liveId)){
                isOpen = false;
            }
        }
        return isOpen;
    }

    /** Whether live preloading is on at all (the fast-play preload switch). */
    public boolean isEnabled() {
        return isFastPlayPreloadOpen();
    }
}
