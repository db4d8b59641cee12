/*
 * Runs the one-time load of cached user info into UserInfoManager, but only while the service's
 * cache-loaded flag is unset and a user is logged in.
 */
package app.vip.power;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.provider.Provider;

/**
 * 加载缓存中的用户信息
 */
public class UserInfoLoadTask implements Runnable {
    public final UserInfoManager manager;

    public UserInfoLoadTask(UserInfoManager manager2) {
        manager = manager2;
    }

    @Override
    public void run() {
        int i = VipUserService.initTrigger;
        if (!VipUserService.InstanceHolder.instance.userInfoCacheLoaded && Provider.getUserProvider().isLogin()) {
            manager.loadUserInfoFromCache();
            // The flag is set even when the cache was empty, so later runs never retry the cache.
            VipUserService.InstanceHolder.instance.userInfoCacheLoaded = true;
        }
    }
}
