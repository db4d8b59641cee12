/*
 * Runs the same one-shot cache clean for the V3 settings screen: app cache, cached data, image
 * loader cache and accelerator cache, in that order. It then resets the fragment's cacheBusy flag.
 */
package app.settings.listener;

import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;
import com.youku.service.acc.AcceleraterManager;

import image.loader.ImageLoader;
import app.logging.core.Logger2;
import download.cache.CacheUtil;

public  class CacheClearTaskV3 implements Runnable {
    public final SettingsMainFragmentV3 fragment;
    public CacheClearTaskV3(SettingsMainFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            CacheUtil.clearAppCache(fragment.getActivity());
            CacheUtil.clearCacheData();
            ImageLoader.getInstance().clearCache();
            AcceleraterManager.getInstance().cleanCache();
            fragment.cacheBusy = false;
        } catch (Throwable th) {
            Logger2.e("SettingsMainFragmentV3", th);
            // The flag is reset on failure too, so another clean can start later. Steps after the
            // one that threw are skipped.
            fragment.cacheBusy = false;
        }
    }
}
