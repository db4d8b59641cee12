/*
 * Holds process-wide settings in one lazily created shared instance. Its public fields are
 * assigned and read by other code; BaseComicActivity, for example, reads payConfig and calls
 * isYk().
 */
package app.core;

import android.content.Context;

import app.core.navigation.NavigationHost;
import app.core.provider.ExtraProvider;
import app.core.provider.PayConfig;
import app.core.provider.PayViewFactory;
import app.service.NlsEngine;
import app.service.PowerManager2;
import app.service.QualityAdapter;

import com.ali.comic.baseproject.third.adapter.IAppConfigAdapter;

public class AppEnvironment {

    public static AppEnvironment instance;

    /**
     * Double-checked creation: the unlocked test skips locking once the instance exists, and the
     * test inside the lock stops two racing threads from each creating one.
     */
    public static AppEnvironment getInstance() {
        if (instance == null) {
            synchronized (AppEnvironment.class) {
                if (instance == null) {
                    instance = new AppEnvironment();
                }
            }
        }
        return instance;
    }

    public Context appContext;

    public String channel;

    public IAppConfigAdapter appConfig;

    public NavigationHost navigationHost;

    public PayConfig payConfig;

    public PayViewFactory payViewFactory;

    public ExtraProvider extraProvider;

    public QualityAdapter cacheManager;

    public NlsEngine downloadManager;

    public PowerManager2 shareManager;

    /**
     * A null channel gives false, because equals is called on the literal.
     */
    public boolean isUc(){
        return "uc".equals(channel);
    }

    public boolean isYk(){
        return "yk".equals(channel);
    }
}
