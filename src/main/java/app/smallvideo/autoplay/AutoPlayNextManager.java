/*
 * Decides whether the next video starts automatically by combining a persisted user switch with
 * server-side settings. isCanAutoPlayNext fills the cached canAutoPlayNext on first use, either
 * from preferences or, when nothing is stored, from a remote config bucket. A true result from the
 * config is written back through setCanAutoPlayNext. isAutoPlayEnabled uses that cached switch
 * only once "key_auto_play_changed" exists, and otherwise follows the item's auto-play type.
 */
package app.smallvideo.autoplay;

import android.content.SharedPreferences;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.config.ConfigCenter;
import app.feed.util2.SmallVideoUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.interaction.FeedConfigs;

public class AutoPlayNextManager {

    public static AutoPlayNextManager INSTANCE = new AutoPlayNextManager();
    /**
     * Null means the value has not been loaded yet; volatile so other threads see it once it is
     * set.
     */
    public volatile Boolean canAutoPlayNext = null;//总开关
    public boolean autoPlayChecked = false;


    public boolean isCanAutoPlayNext() {
        if (canAutoPlayNext == null) {
            if (ShortVideoUtils.hasPref("key_can_auto_play_next_video")) {
                SharedPreferences prefs = ShortVideoUtils.getDefaultPrefs();
                // A stored value of another type throws ClassCastException, which falls back to
                // false.
                try {
                    canAutoPlayNext = prefs.getBoolean("key_can_auto_play_next_video",false);
                }catch (ClassCastException e){
                    e.printStackTrace();
                    canAutoPlayNext = false;
                }
            } else {
                //无持久化数据
                canAutoPlayNext = "1720".equals((String) ConfigCenter.getInstance().buckets.get("737"));
                // Only a true config result is persisted, so a false one is read from the config
                // again in each new process.
                if (canAutoPlayNext) {
                    //第一次初始化
                    setCanAutoPlayNext(true);
                }
            }
        }
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.logMessage("canAutoPlayNext, isCanAutoPlayNext = ").append(canAutoPlayNext).toString();
        }
        return canAutoPlayNext;
    }


    /**
     * 手动切换开关优先级最高 ，如果手动没有改变开关，服务器控制策略
     */
    public boolean isAutoPlayEnabled(ComponentItem next) {
        //如果customized，则不采用服务器返回的功能配置，而是使用本地Preference。
        if (!ShortVideoUtils.hasPref("key_auto_play_changed")){
            //没有持久化数据，比较服务器的配置
            if (next == null){
                return false;
            }
            return !"repeat".equals(FeedConfigs.getAutoPlayType(next));
        }
        return isCanAutoPlayNext();
    }

    /**
     * 手动切换小开关
     */
    public void setCanAutoPlayNext(boolean canAutoPlay) {
        this.canAutoPlayNext = canAutoPlay;
        ShortVideoUtils.putBooleanPref("key_can_auto_play_next_video",canAutoPlay);
    }
}
