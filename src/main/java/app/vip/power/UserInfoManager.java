/*
 * Holds the current VIP user info in typed and raw JSON form and moves it between memory and the
 * per-user cache. loadUserInfoFromCache fills the fields from the cache only when none are set,
 * saveUserInfoToCache writes JSON under the user's key, and notifyListeners tells registered
 * listeners the info changed. The fields are volatile because the request callback writes them and
 * background tasks read them.
 */
package app.vip.power;

import android.text.TextUtils;
import android.util.Log;

import app.common.json.VICUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.x6.f.alarm.AlarmReporter;
import c.q0.x6.f.alarm.CacheReader;
import c.q0.x6.f.executor.ExecutorProxy;
import c.q0.x6.f.executor.TaskExecutor2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.provider.Provider;

import java.util.List;

public class UserInfoManager {
    public final CacheReader cacheStore = CacheReader.CacheReaderHolder.instance;
    public final TaskExecutor2 taskRunner = ExecutorProxy.getInstance();
    public final HttpHelper httpHelper = HttpHelper.InstanceHolder.instance;

    /**
     * Supplied by the caller; null entries are allowed and skipped when notifying.
     */
    public final List<UserActionListener> listeners;

    /**
     * Null until a cache load or a request with a non-empty row sets it.
     */
    public volatile VipUserInfo userInfo;
    public volatile JSONObject userInfoJson;


    public UserInfoManager(List<UserActionListener> list) {
        listeners = list;
    }

    /**
     * Signals a change by calling onDestroy, not onRefresh, on each non-null listener, in list
     * order.
     */
    public void notifyListeners() {
        for (UserActionListener l : listeners) {
            if (l != null) {
                l.onDestroy();
            }
        }
    }

    /**
     * 从缓存中加载用户信息
     */
    public void loadUserInfoFromCache() {
        // Skipped once info is in memory, so a value from a request is never overwritten by an
        // older cached copy; logged-out users load nothing.
        if (userInfo == null && Provider.getUserProvider().isLogin()) {
            // 从缓存中读取
            String uid = Provider.getUserProvider().getUId();
            String oldCache = null;
            // An empty uid leaves oldCache null, which leads to the empty-cache alarm below.
            if (!TextUtils.isEmpty(uid)) {
                oldCache = cacheStore.readCache("user_info_key_" + uid);
            }
            if (oldCache != null && oldCache.length() > 0) {
                VipUserInfo localEntity;
                try {
                    localEntity = JSON.parseObject(oldCache, VipUserInfo.class);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    localEntity = null;
                }
                // A parse failure clears the typed info while the raw JSON is still stored from
                // the same string.
                userInfo = localEntity;
                userInfoJson = VICUtils.toJsonObject(oldCache);
            } else if (TextUtils.isEmpty(oldCache)) {
                AlarmReporter.alarmWithMessage("vip-info-exception", "7006", "9998", "cache is null");
            }
        }
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][UII]", "loadUserInfoFromCacheSync() called: mEntity=" + userInfo);
        }
    }

    /**
     * 同步保存缓存，线程安全
     */
    public final synchronized void saveUserInfoToCache(String userInfoJson) {
        String uid = Provider.getUserProvider().getUId();
        // Empty JSON or no uid skips the write, leaving any earlier cached value in place.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(userInfoJson)) {
            String cacheKey = "user_info_key_" + uid;
            LoginHelper.putString("VIP_INFO", cacheKey, userInfoJson);
        }
    }
}
