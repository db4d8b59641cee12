/*
 * Initialises the Laifeng base library off the calling thread. registerAll hands the work to the
 * ILiveThreadFactory service. That work sets up image loaders with fixed app parameters when no
 * Laifeng context exists yet, applies a non-zero AppConfig.env, makes sure an AppHelper instance
 * exists and initialises the material engine with the Application.
 */
package com.youku.live.dsl.pages;

import android.app.Application;

import app.common.helpers.MiscUtils;
import shared.youku.laifeng.base.service.helper.AppHelper;
import shared.youku.laifeng.base.service.image.ImageLoaders;
import shared.youku.laifeng.base.app.AppContext;
import shared.youku.laifeng.material.MaterialResult;
import shared.youku.config.AppConfig;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.thread.ILiveThreadFactory;

import java.util.HashMap;
import java.util.Objects;

public class ILaifengLibraryImp implements ILaifengLibraryInterface {

    private static final String TAG = "ILaifengLibraryInterface";
    private static ILaifengLibraryImp sInstance;

    public static ILaifengLibraryInterface getInstance() {
        if (sInstance == null) {
            // Locks on ILaifengManagerInterface.class, the same monitor
            // ILaifengManagerImp.getInstance uses.
            synchronized (ILaifengManagerInterface.class) {
                if (sInstance == null) {
                    sInstance = new ILaifengLibraryImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void registerAll(final Application application) {
        // registerAll returns before initialisation has run, so callers cannot rely on the image
        // loaders or material engine being ready when it returns.
        Dsl.getService(ILiveThreadFactory.class).excute(new Runnable() {
            @Override
            public void run() {
                registerAllImp(application);
            }
        });
    }

    private void registerAllImp(final Application application) {
        // Image loaders are initialised here only while AppContext.context is still null. Once the
        // Laifeng context exists, this setup is skipped.
        if (AppContext.context == null) {
            HashMap<String, String> initParams = new HashMap<>();
            MiscUtils.fillParams(AppConfig.env, initParams, "env", "versionCode", "72");
            initParams.put("versionName", "3.8.8");
            initParams.put("channelId", "laifeng");
            initParams.put("appId", "2001");
            initParams.put("sdParentPath", "youku/laifeng");
            ImageLoaders.ActionHelper.init(application, initParams);
        }
        int env = AppConfig.env;
        // An env of 0 leaves the image loader environment unchanged; any other value is passed to
        // setEnv.
        if (env != 0) {
            ImageLoaders.ActionHelper.setEnv(env);
        }
        // Creates the shared AppHelper only if no earlier code has set one, then reads it back.
        if (AppHelper.instance == null) {
            AppHelper.instance = new AppHelper();
        }
        AppHelper appHelper = AppHelper.instance;
        Objects.requireNonNull(appHelper);
        System.currentTimeMillis();
        String resultPath = MaterialResult.path;
        // The material engine is initialised last, after the image loader and AppHelper steps
        // above.
        MaterialResult.Engine.initializer.init(application);
    }
}
