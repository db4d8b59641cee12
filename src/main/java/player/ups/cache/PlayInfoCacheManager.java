/*
 * Keeps play-info responses in an in-memory map keyed by a video id, optionally mirrored to a disk
 * cache and database, and decides whether a cached response may be reused. cacheResponse and
 * cacheResponses store responses after stamping playId, login state and an expiry;
 * getResponseWithStatus and canUseCache look them up by mixVid, fall back to disk, then check
 * type, an error vid, age, request mode against player-source lists, and login state. stateCache
 * keeps a per-id state that becomes a negative error code when nothing is cached. Expiries come
 * from remote config at construction, and a login change drops QGET and NORMAL entries. Most
 * public methods synchronize on the instance.
 */
package player.ups.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LruCache;

import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;
import app.config.ConfigCenter;
import app.player.localdata.LocalDataRepository;
import app.player.localdata.dao.CacheStoreImpl;
import app.modules.player.service.cache.localdata.db.entity.CacheEntry;
import playback.ups.mock.UpsMockTask;
import app.player.util4.AppUtils2;
import app.player.util4.DebugLog;
import app.player.util4.PlayerConfig2;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

import com.youku.playerservice.axp.axpinterface.IPlayInfoRequest;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.cache.LimitedLinkedHashMap;
import com.youku.playerservice.axp.cache.QGetState;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放信息缓存管理器
 */
public class PlayInfoCacheManager {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * manager to other threads.
     */
    public static volatile PlayInfoCacheManager instance = null;
    /**
     * Starts as a synchronized LimitedLinkedHashMap; any method that finds it null swaps in a
     * ConcurrentHashMap instead.
     */
    public Map<String, PlayInfoResponse> responses = Collections.synchronizedMap(new LimitedLinkedHashMap());
    /**
     * Holds up to 100 entries; in this class it is only ever emptied, by clearAll and
     * clearOnLoginChange.
     */
    public final LruCache<String, IPlayInfoRequest> requestCache;
    /**
     * Holds up to 1000 ids; cacheResponses sets FINISH, removeByMode sets REMOVED, and
     * getResponseWithStatus maps the state to an error code on a miss.
     */
    public final LruCache<String, QGetState> stateCache;
    /**
     * Created lazily by initDiskCache, and only when localCacheEnabled is not false.
     */
    public PlayInfoCache diskCache;
    /**
     * Expiry durations in milliseconds, copied into rsp.invalidTime and compared with the time
     * elapsed since rsp.requestEndTime.
     */
    public long upsExpireMs;
    public long multigetExpireMs;
    public long liveExpireMs;
    /**
     * Tri-state: null means the config has not been read yet, which stays true while callers pass
     * a null context.
     */
    public Boolean localCacheEnabled;

    public static PlayInfoCacheManager getInstance() {
        if (instance == null) {
            synchronized (PlayInfoCacheManager.class) {
                if (instance == null) {
                    instance = new PlayInfoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each expiry is read in seconds and multiplied by 1000; when a value is missing or not a
     * number, the preset default is kept.
     */
    public PlayInfoCacheManager() {
        // 缓存过期时间
        long cacheExpire = 3;
        try {
            String cacheExpireStr = ConfigCenter.getConfig().getString("player_cache_config", "cache_liveInfo_expired_time", "3");
            cacheExpire = Long.parseLong(cacheExpireStr);
        } catch (Exception e) {
            if (DebugLog.verbose) {
            }
        }
        // For example, the default "3" gives 3000 ms for live entries.
        liveExpireMs = cacheExpire * 1000L;

        // Resetting before each read makes a failed parse fall back to this value's default (10800
        // s, so 10,800,000 ms) rather than the previous one.
        cacheExpire = 3600 * 3;
        try {
            String cacheExpireStr = ConfigCenter.getConfig().getString("player_cache_config", "cache_upsInfo_expired_time", "10800");
            cacheExpire = Long.parseLong(cacheExpireStr);
        } catch (Exception e) {
            if (DebugLog.verbose) {
            }
        }
        upsExpireMs = cacheExpire * 1000L;
        requestCache = new LruCache<String, IPlayInfoRequest>(100);
        stateCache = new LruCache<String, QGetState>(1000);
        // 18000 s gives 18,000,000 ms for MULTIGET UPS entries.
        cacheExpire = 3600 * 5;
        try {
            String cacheExpireStr = ConfigCenter.getConfig().getString("player_cache_config", "cache_upsInfo_multiget_expired_time", "18000");
            cacheExpire = Long.parseLong(cacheExpireStr);
        } catch (Exception e) {
            if (DebugLog.verbose) {
            }
        }
        multigetExpireMs = cacheExpire * 1000L;
        // On brand clients with the switch on, the uid saved under videoInfoCache2uid is compared
        // with Passport.i() (taken only when Passport.D() is true, else ""). A mismatch clears
        // cached entries, and clearOnLoginChange stores the new value so the next start matches.
        // Any exception is printed and construction continues.
        if (PlayerConfig2.isSwitchOn("player_axp_clear_ups_cache_when_login_state_change", true)
                && AppUtils2.isBrandClient(DebugConfig.getContext())) {
            try {
                final String uid = LoginHelper.defaultPrefs().getString("videoInfoCache2uid", "");
                final String newUid = Passport.D() ? Passport.i() : "";
                if (!TextUtils.equals(uid, newUid == null ? "" : newUid)) {
                    this.clearOnLoginChange();
                }
                // Passes a new Engine holding this manager to Passport.N.
                Passport.N(new Engine(this));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * Builds e.g. "isVip=1&isLogin=1&userId=…": isVip is "0", "1", or "2" when isLightVip is also
     * true. Non-brand clients get "", and since the QGET and NORMAL checks need a non-empty stored
     * state, those entries never match there.
     */
    public final String getLoginState(final Context context) {
        if (!AppUtils2.isBrandClient(context)) {
            return "";
        }
        final String isVip = VipUserService.Holder.INSTANCE.isVip() ? (VipUserService.Holder.INSTANCE.isLightVip() ? "2" : "1") : "0";
        final String isLogin = Passport.D() ? "1" : "0";
        final UserInfoProvider service = ServiceLocator.get(UserInfoProvider.class);
        return new StringBuffer().append("isVip=").append(isVip).append("&isLogin=").append(isLogin).append("&userId=").append(service.getUserId()).toString();
    }

    /**
     * Gives a read-only verdict: unlike getResponseWithStatus, it removes nothing and sets no
     * error code. Its disk lookup runs for any type and adds playerSource, and NORMAL entries skip
     * the source list.
     */
    public synchronized boolean canUseCache(final Context context, final PlayDefinition.PlayInfoType type, final String mixVid, final String playerSrc) {
        if (!PlayerConfig2.isPlayInfoResponseCacheEnabled()) {
            return false;
        }
        // A null map is replaced and treated as a miss, so nothing is reused on this call.
        if (this.responses == null) {
            this.responses = new ConcurrentHashMap<String, PlayInfoResponse>();
            return false;
        }
        PlayInfoResponse rsp = this.responses.get(mixVid);
        if (rsp == null) {
            // Reads config on first use; the disk is consulted only when local caching is enabled
            // and the disk cache exists.
            if (this.localCacheEnabled == null) {
                this.initDiskCache(context);
            }
            if (this.localCacheEnabled != null && this.localCacheEnabled && this.diskCache != null) {
                final Map<String, String> headers = new ArrayMap<String, String>();
                final String loginState = this.getLoginState(context);
                headers.put("cookie", loginState);
                final Map<String, String> params = new ArrayMap<String, String>();
                if (type != null) {
                    params.put("playType", type.toString());
                }
                if (playerSrc != null) {
                    params.put("playerSource", playerSrc);
                }
                rsp = this.diskCache.getCachedResponse(mixVid, params, headers);
            }
            if (rsp == null) {
                return false;
            }
        }
        if (rsp.playInfoType == type) {
            // A non-empty vid other than "0" marks an error response (getResponseWithStatus
            // returns it as the error code), so such entries are never reusable.
            if (rsp.playInfoItem != null && !TextUtils.isEmpty(rsp.playInfoItem.vid) && !"0".equals(rsp.playInfoItem.vid)) {
                return false;
            }
            // invalidTime 0 means no expiry. For example, with invalidTime 10,800,000 and
            // requestEndTime 4 hours ago, passedTime is 14,400,000, which is larger, so the result
            // is false.
            final long passedTime = System.currentTimeMillis() - rsp.requestEndTime;
            if (rsp.invalidTime != 0L && rsp.invalidTime < passedTime) {
                return false;
            }
            // The list test is String.contains, a substring match: "2.1" matches the default list,
            // but so does "2". playerSrc must be non-null whenever this test is reached.
            if (rsp.requestMode == PlayInfoResponse.RequestMode.MULTIGET && ConfigCenter.getConfig().getString("middle_play_config", "player_sources_can_use_multiget_ups", "1.4;2.1;2.2;2.3;2.4;2.5;3;3.1;3.2;3.3;7;24;").contains(playerSrc)) {
                return true;
            }
            // QGET entries need both a source-list match and the same non-empty login state as
            // now.
            if (rsp.requestMode == PlayInfoResponse.RequestMode.QGET && ConfigCenter.getConfig().getString("middle_play_config", "player_sources_can_use_qget_ups", "1;1.1;1.2;13;2.9").contains(playerSrc) && !TextUtils.isEmpty(rsp.loginState) && this.getLoginState(context).equals(rsp.loginState)) {
                return true;
            }
            if (rsp.requestMode == PlayInfoResponse.RequestMode.NORMAL && !TextUtils.isEmpty(rsp.loginState) && this.getLoginState(context).equals(rsp.loginState)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context returns before config is read, leaving localCacheEnabled null so the next
     * caller retries. Any value other than "0" enables the cache, and the default "0" disables it.
     * The inner check on diskCache keeps it from being created twice.
     */
    public void initDiskCache(final Context context) {
        if (context == null) {
            return;
        }
        if (this.localCacheEnabled == null) {
            this.localCacheEnabled = !"0".equals(ConfigCenter.getConfig().getString("player_ups_config", "enable_localCache", "0"));
        }
        if ((this.localCacheEnabled == null || this.localCacheEnabled) && this.diskCache == null) {
            synchronized (this) {
                if (this.diskCache == null) {
                    this.diskCache = new PlayInfoCache(context);
                }
            }
        }
    }

    /**
     * Uses a throwaway status, so the caller cannot see why null was returned, and does not
     * consume the entry.
     */
    public synchronized PlayInfoResponse getResponse(final Context context, final PlayDefinition.PlayInfoType type, final String mixVid, final String playerSrc) {
        return this.getResponseWithStatus(context, type, mixVid, playerSrc, new ResultStatus(), false);
    }

    /**
     * Returns the cached response or null, writing the reason into status: -4 caching off, -5
     * empty mixVid, -1 no entry and no state, state-based codes, -2 expired, -3 login state
     * differs, or the entry's error vid. A mock run or a type mismatch returns null and leaves the
     * code unchanged.
     */
    public synchronized PlayInfoResponse getResponseWithStatus(final Context context, final PlayDefinition.PlayInfoType type, final String mixVid, final String playerSrc, final ResultStatus status, final boolean clearWhenExpire) {
        if (!PlayerConfig2.isPlayInfoResponseCacheEnabled()) {
            status.errorCode = "-4";
            return null;
        }
        if (TextUtils.isEmpty(mixVid)) {
            status.errorCode = "-5";
            return null;
        }
        if (UpsMockTask.isMockEnabled(context)) {
            return null;
        }
        // A null map is replaced and treated as a miss, with no error code.
        if (this.responses == null) {
            this.responses = new ConcurrentHashMap<String, PlayInfoResponse>();
            return null;
        }
        PlayInfoResponse rsp = this.responses.get(mixVid);
        if (rsp == null) {
            // Only UPS lookups fall back to disk, and without a playerSource param.
            if (type == PlayDefinition.PlayInfoType.UPS) {
                if (this.localCacheEnabled == null) {
                    this.initDiskCache(context);
                }
                if (this.localCacheEnabled != null && this.localCacheEnabled && this.diskCache != null) {
                    final Map<String, String> headers = new ArrayMap<String, String>();
                    final String loginState = this.getLoginState(context);
                    headers.put("cookie", loginState);
                    final Map<String, String> params = new ArrayMap<String, String>();
                    if (type != null) {
                        params.put("playType", type.toString());
                    }
                    rsp = this.diskCache.getCachedResponse(mixVid, params, headers);
                }
            }
            if (rsp == null) {
                // Reached only when neither memory nor disk has an entry.
                final QGetState state = this.stateCache.get(mixVid);
                if (state != null) {
                    // error code by the request state's ordinal
                    switch (state.ordinal()) {
                        // Ordinal 0 and any ordinal above 7 leave errorCode unset. The mapping
                        // follows QGetState's declaration order, so reordering its constants
                        // changes these codes.
                        case 1: {
                            status.errorCode = "-7";
                            break;
                        }
                        case 2: {
                            status.errorCode = "-9";
                            break;
                        }
                        case 3: {
                            status.errorCode = "-8";
                            break;
                        }
                        case 4: {
                            status.errorCode = "-10";
                            break;
                        }
                        case 5: {
                            status.errorCode = "-12";
                            break;
                        }
                        case 6: {
                            status.errorCode = "-13";
                            break;
                        }
                        case 7: {
                            status.errorCode = "-11";
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    status.errorCode = "-1";
                }
                return null;
            }
        }
        if (rsp.playInfoType == type) {
            // Consumes the entry: it is removed from memory and the database even when it is then
            // returned.
            if (clearWhenExpire) {
                this.removeResponse(mixVid);
            }
            // LIVE entries are returned only when the switch is on and invalidTime is non-zero and
            // not exceeded. Otherwise null comes back with no code, and an expired LIVE entry is
            // not removed.
            if (type == PlayDefinition.PlayInfoType.LIVE) {
                if (PlayerConfig2.isSwitchOn("player_axp_liveplaycontrol_cache_enable", true)) {
                    final long passedTime = System.currentTimeMillis() - rsp.requestEndTime;
                    if (rsp.invalidTime != 0L) {
                        if (rsp.invalidTime < passedTime) {
                            status.errorCode = "-2";
                            return null;
                        }
                        return rsp;
                    }
                }
            } else {
                if (rsp.playInfoItem != null && !TextUtils.isEmpty(rsp.playInfoItem.vid) && !"0".equals(rsp.playInfoItem.vid)) {
                    status.errorCode = rsp.playInfoItem.vid;
                    return null;
                }
                final long passedTime = System.currentTimeMillis() - rsp.requestEndTime;
                if (rsp.invalidTime != 0L && rsp.invalidTime < passedTime) {
                    // Expired entries are dropped here unless clearWhenExpire already removed
                    // them.
                    if (!clearWhenExpire) {
                        this.removeResponse(mixVid);
                    }
                    status.errorCode = "-2";
                    return null;
                }
                if (rsp.requestMode == PlayInfoResponse.RequestMode.MULTIGET && ConfigCenter.getConfig().getString("middle_play_config", "player_sources_can_use_multiget_ups", "1.4;2.1;2.2;2.3;2.4;2.5;3;3.1;3.2;3.3;7;24;").contains(playerSrc)) {
                    return rsp;
                }
                // A QGET source match with a different login state sets -3 and falls through; the
                // NORMAL check cannot match, so null is returned.
                if (rsp.requestMode == PlayInfoResponse.RequestMode.QGET && ConfigCenter.getConfig().getString("middle_play_config", "player_sources_can_use_qget_ups", "1;1.1;1.2;13;2.9").contains(playerSrc)) {
                    if (!TextUtils.isEmpty(rsp.loginState) && this.getLoginState(context).equals(rsp.loginState)) {
                        return rsp;
                    }
                    status.errorCode = "-3";
                }
                // NORMAL entries use their own source list, player_sources_can_use_get_ups.
                if (rsp.requestMode == PlayInfoResponse.RequestMode.NORMAL && ConfigCenter.getConfig().getString("middle_play_config", "player_sources_can_use_get_ups", "1;1.1;1.2;13").contains(playerSrc)) {
                    if (!TextUtils.isEmpty(rsp.loginState) && this.getLoginState(context).equals(rsp.loginState)) {
                        return rsp;
                    }
                    status.errorCode = "-3";
                }
            }
        }
        return null;
    }

    /**
     * Removes the id from memory and, when a disk cache exists, deletes the database row with that
     * key; stateCache is left as is.
     */
    public final synchronized void removeResponse(final String mixVid) {
        if (this.responses != null) {
            this.responses.remove(mixVid);
        }
        if (this.diskCache != null) {
            if (!TextUtils.isEmpty(mixVid)) {
                // Database errors are swallowed, so the in-memory removal still counts.
                try {
                    ((CacheStoreImpl) LocalDataRepository.getInstance().upsInfoDao).deleteByKey(mixVid);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Leaves entries in other modes, such as MULTIGET, and leaves the database untouched; removed
     * ids are marked REMOVED by removeByMode.
     */
    public synchronized void clearAll() {
        if (this.requestCache != null) {
            this.requestCache.evictAll();
        }
        this.removeByMode(PlayInfoResponse.RequestMode.QGET);
        this.removeByMode(PlayInfoResponse.RequestMode.NORMAL);
    }

    /**
     * Also empties the "lianBo" group of CacheManager and saves the current Passport.i() (or "")
     * under videoInfoCache2uid. Any exception is printed, so a partial clear can happen.
     */
    public final void clearOnLoginChange() {
        try {
            this.clearAll();
            if (this.requestCache != null) {
                this.requestCache.evictAll();
            }
            CacheManager.getInstance().clearGroup(DebugConfig.getContext(), "lianBo");
            final String uid = Passport.i();
            LoginHelper.defaultPrefs().edit().putString("videoInfoCache2uid", uid == null ? "" : uid).apply();
            Log.e("axp_cache", "clear");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal goes through the iterator so the map can be changed while it is walked. Each removed
     * id gets REMOVED in stateCache, which getResponseWithStatus later turns into an error code by
     * ordinal.
     */
    public synchronized void removeByMode(final PlayInfoResponse.RequestMode mode) {
        if (this.responses != null && this.responses.size() > 0) {
            final Iterator<Map.Entry<String, PlayInfoResponse>> it = this.responses.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<String, PlayInfoResponse> v = it.next();
                if (v.getValue().requestMode == mode) {
                    it.remove();
                    this.stateCache.put(v.getKey(), QGetState.REMOVED);
                }
            }
        }
    }

    /**
     * Skips responses when caching is off, when they are null, have no item or carry an error, and
     * trial responses while disable_cache_trial is on. LIVE responses are keyed by the request
     * videoId, expire after liveExpireMs and stay in memory only. Other types are keyed by mode
     * and also written to the database. stateCache is not touched here.
     */
    public synchronized void cacheResponse(final Context context, final PlayInfoResponse rsp) {
        if (!PlayerConfig2.isPlayInfoResponseCacheEnabled()) {
            return;
        }
        if (rsp == null || rsp.playInfoItem == null || rsp.error != null) {
            return;
        }
        if (rsp.playInfoItem.playInfo != null && rsp.playInfoItem.playInfo.getTrialInfo() != null && PlayerConfig2.isSwitchOn("disable_cache_trial", true)) {
            return;
        }
        if (this.responses == null) {
            this.responses = new ConcurrentHashMap<String, PlayInfoResponse>();
        }
        String id = "";
        if (rsp.playInfoType == PlayDefinition.PlayInfoType.LIVE) {
            if (!PlayerConfig2.isSwitchOn("player_axp_liveplaycontrol_cache_enable", true)) {
                return;
            }
            id = rsp.playParams.requestParams.videoId;
            if (TextUtils.isEmpty(id)) {
                return;
            }
            rsp.playId = id;
            rsp.invalidTime = this.liveExpireMs;
            this.responses.put(id, rsp);
        } else {
            // MULTIGET is keyed by the source vid, QGET by playInfoItem.quality, and NORMAL by the
            // request videoId; any other mode leaves id empty and the response is dropped.
            if (rsp.requestMode == PlayInfoResponse.RequestMode.MULTIGET) {
                id = rsp.playInfoItem.source.getVid();
            } else if (rsp.requestMode == PlayInfoResponse.RequestMode.QGET) {
                id = rsp.playInfoItem.quality;
            } else if (rsp.requestMode == PlayInfoResponse.RequestMode.NORMAL) {
                id = rsp.playParams.requestParams.videoId;
            }
            if (TextUtils.isEmpty(id)) {
                return;
            }
            rsp.playId = id;
            rsp.loginState = this.getLoginState(context);
            // Only UPS entries get an expiry here, e.g. 18,000,000 ms for MULTIGET and 10,800,000
            // ms otherwise by default; other types keep their own invalidTime.
            if (rsp.playInfoType == PlayDefinition.PlayInfoType.UPS) {
                if (rsp.requestMode == PlayInfoResponse.RequestMode.MULTIGET) {
                    rsp.invalidTime = this.multigetExpireMs;
                } else {
                    rsp.invalidTime = this.upsExpireMs;
                }
            }
            this.responses.put(id, rsp);
            // The in-memory put has already happened, so disk setup or save failures do not affect
            // the memory cache.
            if (this.localCacheEnabled == null) {
                this.initDiskCache(context);
            }
            if (this.localCacheEnabled != null && this.localCacheEnabled && this.diskCache != null) {
                String playerSource = "";
                if (rsp.playParams != null && rsp.playParams.requestParams != null) {
                    playerSource = rsp.playParams.requestParams.params.get("playerSource");
                }
                final Map<String, String> values = new ArrayMap<String, String>();
                values.put("playerSource", playerSource);
                if (!TextUtils.isEmpty(rsp.playId)) {
                    try {
                        // buildCacheEntry may return null, in which case nothing is saved;
                        // exceptions from building or saving are swallowed.
                        final CacheEntry entry = this.diskCache.buildCacheEntry(rsp, values, null);
                        if (entry != null) {
                            final ArrayList<CacheEntry> entries = new ArrayList<CacheEntry>();
                            entries.add(entry);
                            ((CacheStoreImpl) LocalDataRepository.getInstance().upsInfoDao).save(entries);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Batch version: rspList must be non-null. LIVE responses are left out of memory, but the
     * whole list, LIVE included, is still passed to the disk cache at the end.
     */
    public synchronized void cacheResponses(final Context context, final List<PlayInfoResponse> rspList) {
        if (!PlayerConfig2.isPlayInfoResponseCacheEnabled()) {
            return;
        }
        if (rspList.size() == 0) {
            return;
        }
        for (final PlayInfoResponse rsp : rspList) {
            if (rsp.playInfoType != PlayDefinition.PlayInfoType.LIVE) {
                String id = "";
                if (rsp.requestMode == PlayInfoResponse.RequestMode.MULTIGET) {
                    id = rsp.playInfoItem.source.getVid();
                } else if (rsp.requestMode == PlayInfoResponse.RequestMode.QGET) {
                    id = rsp.playInfoItem.quality;
                } else if (rsp.requestMode == PlayInfoResponse.RequestMode.NORMAL) {
                    id = rsp.playParams.requestParams.videoId;
                }
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                // FINISH is set first and removed once the entry is stored, so it remains only for
                // ids skipped by the error check below.
                this.stateCache.put(id, QGetState.FINISH);
                rsp.playId = id;
                if (this.responses == null) {
                    this.responses = new ConcurrentHashMap<String, PlayInfoResponse>();
                }
                rsp.loginState = this.getLoginState(context);
                if (rsp.playInfoType == PlayDefinition.PlayInfoType.UPS) {
                    if (rsp.requestMode == PlayInfoResponse.RequestMode.MULTIGET) {
                        rsp.invalidTime = this.multigetExpireMs;
                    } else {
                        rsp.invalidTime = this.upsExpireMs;
                    }
                }
                // An entry already marked with an error vid is not replaced by another
                // error-marked response; the older one is kept.
                if (this.responses.containsKey(id)) {
                    final PlayInfoResponse oldRsp = this.responses.get(id);
                    if (oldRsp.playInfoItem != null && !TextUtils.isEmpty(oldRsp.playInfoItem.vid) && !"0".equals(oldRsp.playInfoItem.vid) && rsp.playInfoItem != null && !TextUtils.isEmpty(rsp.playInfoItem.vid) && !"0".equals(rsp.playInfoItem.vid)) {
                        DebugLog.logFlow("CacheManager-Minset", id + " cache not cover with error code " + rsp.playInfoItem.vid);
                        continue;
                    }
                }
                this.responses.put(id, rsp);
                this.stateCache.remove(id);
            }
        }
        if (this.localCacheEnabled == null) {
            this.initDiskCache(context);
        }
        if (this.localCacheEnabled != null && this.localCacheEnabled && this.diskCache != null) {
            // Receives the full list, including LIVE responses and ones skipped above.
            this.diskCache.cacheResponses(rspList, null, null);
        }
    }
}
