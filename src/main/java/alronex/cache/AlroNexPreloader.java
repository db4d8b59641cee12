package alronex.cache;

import android.content.Context;

import com.youku.alronex.AlroNexFacade;
import com.youku.alronex.AlroNexSetting;
import com.youku.alronex.IAlroNexManager;

import java.util.ArrayList;

import app.core.debug.api.config.DebugConfig;

public class AlroNexPreloader {
    public IAlroNexManager viewManager;

    public AlroNexPreloader(Context context, ArrayList<AlroNexSetting> settings) {
        if (viewManager == null) {
            viewManager = AlroNexFacade.createAlroNexManager(context);
            viewManager.setDebug(DebugConfig.isDebug());

            // Null or empty settings only skip preloading; the manager is still created, so
            // getAlroNex can be called on it either way.
            if (settings != null && settings.size() > 0) {
                viewManager.preLoadAlroNex(settings);
            }
        }
    }
}
