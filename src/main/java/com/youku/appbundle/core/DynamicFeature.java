package com.youku.appbundle.core;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import core.modules.appbundle.config.DynamicFeatureConfig;
import core.modules.appbundle.config.env.AppBundleEnv;
import core.modules.bundle.feature.download.FeatureDownloader;

/**
 * Dynamic features (split APKs): those the system installed with the app, and those downloaded into
 * the application's files, whose resources are added to the application's resources.
 */
public class DynamicFeature {
    private static DynamicFeatureConfig config;
    private static final List<File> pending = new ArrayList<>();
    private static final List<String> loaded = new ArrayList<>();

    public static synchronized void install(Application app, FeatureDownloader downloader, DynamicFeatureConfig cfg) {
        config = cfg;
        String[] installed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? app.getApplicationInfo().splitNames : null;
        if (installed != null) {
            for (String split : installed) {
                loaded.add(split);
                if (cfg.statusListener != null) {
                    cfg.statusListener.onStatus(split, "installed");
                }
            }
        }
        File[] files = downloader.splitDir(app).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    pending.add(file);
                    if (cfg.downloadListener != null) {
                        cfg.downloadListener.onDownloaded(file.getName(), file.length());
                    }
                }
            }
        }
    }

    /** Adds the downloaded features not yet loaded to the application's resources. */
    public static synchronized void onApplicationGetResources(Resources resources) {
        if (config == null || pending.isEmpty() || resources == null) {
            return;
        }
        AssetManager assets = resources.getAssets();
        List<File> files = new ArrayList<>(pending);
        pending.clear();
        for (File file : files) {
            String split = file.getName().substring(0, file.getName().length() - 4);
            try {
                Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
                addAssetPath.invoke(assets, file.getAbsolutePath());
                loaded.add(split);
                if (config.installListener != null) {
                    config.installListener.onInstalled(split);
                }
                if (AppBundleEnv.instance != null) {
                    AppBundleEnv.instance.onSplitLoaded(split);
                }
            } catch (Exception e) {
                if (config.errorHandler != null) {
                    config.errorHandler.onError(split, e);
                }
            }
        }
    }
}
