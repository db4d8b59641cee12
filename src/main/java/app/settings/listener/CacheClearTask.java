/*
 * Runs a one-shot cache clean for the main settings screen. It clears the app cache for the
 * fragment's activity, then cached data, then the image loader cache, then the accelerator cache,
 * and finally resets the fragment's cacheCleaning flag.
 */
package app.settings.listener;

import com.youku.android.youkusetting.fragment.SettingsMainFragmentV2;
import com.youku.service.acc.AcceleraterManager;

import image.loader.ImageLoader;
import app.logging.core.Logger2;
import download.cache.CacheUtil;

public  class CacheClearTask implements Runnable {
    public final SettingsMainFragmentV2 fragment;
    public CacheClearTask(SettingsMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            CacheUtil.clearAppCache(fragment.getActivity());
            CacheUtil.clearCacheData();
            ImageLoader.getInstance().clearCache();
            AcceleraterManager.getInstance().cleanCache();
            fragment.cacheCleaning = false;
        } catch (Throwable th) {
            Logger2.e("SettingsMainFragmentV2", th);
            // The flag is reset on failure too, so another clean can start later. Steps after the
            // one that threw are skipped.
            fragment.cacheCleaning = false;
        }
    }
}
