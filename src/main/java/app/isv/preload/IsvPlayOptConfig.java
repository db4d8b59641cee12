/*
 * Switch reader for the isv_play_opt config set, exposed as a lazily created shared instance whose
 * values are looked up through the application context.
 */
package app.isv.preload;

import android.content.Context;

import video.config.TransitionConfig;
import app.context.AppContext;
import app.live.preload.LivePrefetchConfig;

/*
* isv_play_opt配置类
*
* */
public class IsvPlayOptConfig extends TransitionConfig {
    public static IsvPlayOptConfig instance;

    public IsvPlayOptConfig(String cfgName) {
        super(cfgName);
    }

    public static IsvPlayOptConfig getInstance(){
        if(instance == null){
            synchronized (LivePrefetchConfig.class){
                if(instance == null){
                    instance = new IsvPlayOptConfig("isv_play_opt");
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return AppContext.getAppContext();
    }

    /*
    * boost视频预加载开关
    *
    * */
    public boolean isBoostVideoPreloadEnabled(){
        // Delegates to the inherited isSwitchOn with the boostVideoPreload key; IsvBoostFunction
        // skips all preloading when this returns false.
        return isSwitchOn("boostVideoPreload", "1", "0");
    }
}
