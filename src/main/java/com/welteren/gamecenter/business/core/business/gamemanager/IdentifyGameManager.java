/*
 * Tracks which installed packages are games by listening to install and uninstall events from the
 * shared InstalledPackageManager. Each package is mapped to game info through GameManager, and the
 * matching game-level events are forwarded to this class's own listeners. A package-keyed map of
 * identified games is restored from SharedPreferences as JSON when the object is built, and it is
 * written back at once. Lookups by game id or by package name search an id-keyed cache, the
 * installed-games map and the identified-games map, in an order that differs for each lookup.
 * Installation checks go to InstalledPackageManager's in-memory package map.
 */
package com.welteren.gamecenter.business.core.business.gamemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.welteren.gamecenter.business.core.SimpleGameInfo;
import com.welteren.gamecenter.business.core.business.gamemanager.pojo.InstalledAppInfo;
import com.welteren.gamecenter.business.core.library.uikit.gameinfo.GameInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentifyGameManager implements InstalledPackageManager.OnPackageInstallChangedListener {

    private static final String SP_NAME = "welteren_gamecenter_identify_game";
    private static final String SP_KEY_FULL_IDENTIFIED_LAST_TIME = "full_identified_last_time";
    private static final String SP_KEY_IDENTIFIED_PACKAGES = "identified_packages";
    private static final long MAX_UPLOAD_INTERVAL = 604800000L;

    private final Context mContext;
    private final InstalledPackageManager mInstalledPackageManager;
    private final GameManager mGameManager;
    private final SharedPreferences mSharedPreferences;
    /**
     * Keyed by package name as stored in the persisted JSON, and saved back through
     * saveIdentifiedPackages.
     */
    private final Map<String, SimpleGameInfo> mIdentifiedGames = new HashMap<>();
    /**
     * Filled by onPackageInstalled under the game's own package name; onPackageUninstalled leaves
     * this map as it is, so lookups can still return a game after its package is removed.
     */
    private final Map<String, SimpleGameInfo> mInstalledGamesCache = new HashMap<>();
    /**
     * Keyed by numeric game id; findGameInfoById checks it first, while findGameInfoByPkg scans it
     * linearly as its second step.
     */
    private final SparseArray<SimpleGameInfo> mFetchGameInfoCache = new SparseArray<>();
    private boolean mSyncing;
    private boolean mNeedNextSync;
    private final List<OnGameInstallChangedListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listeners run synchronously, in registration order, on whichever thread
     * InstalledPackageManager dispatched its package event from.
     */
    private void dispatchGameInstalled(final SimpleGameInfo info) {
        for (final OnGameInstallChangedListener listener : mListeners) {
            listener.onGameInstalled(info);
        }
    }

    private void dispatchGameUninstalled(final SimpleGameInfo info) {
        for (final OnGameInstallChangedListener listener : mListeners) {
            listener.onGameUninstalled(info);
        }
    }

    /**
     * Getting the singleton can trigger its first creation and initial scan; packages already in
     * its map when this object registers produce no install event here, only later changes and
     * results from its background scan.
     */
    public IdentifyGameManager(Context context, GameManager gameManager) {
        mContext = context;
        mInstalledPackageManager = InstalledPackageManager.getInstance();
        mGameManager = gameManager;
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        initIdentifiedPackages();
        mInstalledPackageManager.registerPackageInstallChangedListener(this);
    }

    private void initIdentifiedPackages() {
        mIdentifiedGames.clear();
        // The null default means a first run with nothing stored skips parsing entirely.
        final String pkgContent = mSharedPreferences.getString(SP_KEY_IDENTIFIED_PACKAGES, null);
        if (!TextUtils.isEmpty(pkgContent)) {
            Map<String, SimpleGameInfo> pkgSets = null;
            try {
                // Malformed JSON is swallowed and leaves pkgSets null, so the map stays empty and
                // the save below overwrites the stored value with an empty map.
                pkgSets = JSON.parseObject(pkgContent,
                        new TypeReference<Map<String, SimpleGameInfo>>() {
                        });
            } catch (final Exception ex) {
                // ignore
            }
            if (pkgSets != null) {
                mIdentifiedGames.putAll(pkgSets);
            }
        }
        // Runs even when nothing was loaded, so every construction rewrites the stored value, for
        // example as "{}" when parsing failed.
        saveIdentifiedPackages();
    }

    private void saveIdentifiedPackages() {
        // WriteMapNullValue keeps entries whose value is null as explicit nulls instead of
        // dropping them from the JSON.
        final String pkgContent = JSON.toJSONString(mIdentifiedGames, SerializerFeature.WriteMapNullValue);
        MiscUtils.putString(mSharedPreferences, SP_KEY_IDENTIFIED_PACKAGES, pkgContent);
    }

    /**
     * All or nothing: success only if every non-null id maps to game info with a non-empty
     * download URL, and otherwise the whole original list goes to onGameInfoFetchFailed. For
     * example, with ids [1, null, 2] where game 2 has no URL, the failure gets [1, null, 2]. A
     * null callback does nothing, and a null or empty list fails with that same value.
     */
    public void fetchGameInfoByIds(final List<Integer> ids, GameManager.FetchGameInfoCallback callback) {
        if (callback == null) {
            return;
        }

        if (ids == null || ids.isEmpty()) {
            callback.onGameInfoFetchFailed(ids);
            return;
        }
        final List<SimpleGameInfo> gameInfos = new ArrayList<>();
        final List<Integer> needUploadIds = new ArrayList<>();
        for (final Integer id : ids) {
            if (id == null) {
                continue;
            }
            final SimpleGameInfo gameInfo = mGameManager.findGameInfoById(id);
            if (!TextUtils.isEmpty(GameInfoUtil.getGameDownloadUrl(gameInfo))) {
                gameInfos.add(gameInfo);
            } else {
                needUploadIds.add(id);
            }
        }
        if (!needUploadIds.isEmpty()) {
            callback.onGameInfoFetchFailed(ids);
            return;
        }

        // ids still contains any null entries while gameInfos skips them, so the two lists can
        // differ in size.
        callback.onGameInfoFetched(ids, gameInfos);
    }

    /**
     * Searches the id cache, then installed games, then identified games, with linear scans for
     * the last two; returns null if no entry has this id.
     */
    public SimpleGameInfo findGameInfoById(int gameId) {
        SimpleGameInfo result = mFetchGameInfoCache.get(gameId);
        if (result == null) {
            // 检索已安装的
            for (SimpleGameInfo gameInfo : mInstalledGamesCache.values()) {
                if (GameInfoUtil.getGameId(gameInfo) == gameId) {
                    result = gameInfo;
                    break;
                }
            }
        }
        if (result == null) {
            // 检索已识别的
            for (SimpleGameInfo gameInfo : mIdentifiedGames.values()) {
                if (GameInfoUtil.getGameId(gameInfo) == gameId) {
                    result = gameInfo;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Tries the installed map by key, then scans the id cache comparing package names, then the
     * identified map by key; returns null when none match.
     */
    public SimpleGameInfo findGameInfoByPkg(String packageName) {
        SimpleGameInfo result = mInstalledGamesCache.get(packageName);
        if (result == null) {
            // 检索本地缓存的
            for (int i = 0; i < mFetchGameInfoCache.size(); i++) {
                SimpleGameInfo gameInfo = mFetchGameInfoCache.valueAt(i);
                if (gameInfo == null) {
                    continue;
                }
                if (TextUtils.equals(packageName, GameInfoUtil.getGamePkgName(gameInfo))) {
                    result = gameInfo;
                    break;
                }
            }
        }
        if (result == null) {
            result = mIdentifiedGames.get(packageName);
        }
        return result;
    }

    /**
     * Returns null when the game has no package name or the package is not in the installed map.
     */
    public InstalledAppInfo getGameInstallInfo(SimpleGameInfo pojo) {
        return mInstalledPackageManager.getInstalledApp(GameInfoUtil.getGamePkgName(pojo));
    }

    public boolean isGameInstalled(final SimpleGameInfo pojo) {
        return mInstalledPackageManager.isGameInstalled(pojo);
    }

    /**
     * Packages that GameManager does not know as games are ignored; only recognised games are
     * cached and reported.
     */
    @Override
    public void onPackageInstalled(final InstalledAppInfo appInfo) {
        if (appInfo != null) {
            final SimpleGameInfo gameInfo = mGameManager.findGameInfoByPackage(appInfo.packageName);
            if (gameInfo != null) {
                mInstalledGamesCache.put(GameInfoUtil.getGamePkgName(gameInfo), gameInfo);
                dispatchGameInstalled(gameInfo);
            }
        }
    }

    /**
     * The game is looked up through GameManager rather than the installed cache, so an uninstall
     * is reported only if GameManager still knows the package.
     */
    @Override
    public void onPackageUninstalled(final InstalledAppInfo appInfo) {
        if (appInfo != null) {
            final SimpleGameInfo gameInfo = mGameManager.findGameInfoByPackage(appInfo.packageName);
            if (gameInfo != null) {
                dispatchGameUninstalled(gameInfo);
            }
        }
    }

    /**
     * Null and already-registered listeners are ignored, with duplicates detected by equals.
     */
    public void registerGameInstallChangedListener(OnGameInstallChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterGameInstallChangedListener(OnGameInstallChangedListener listener) {
        if (listener != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Receives game-level install and uninstall events, called on the thread that delivered the
     * underlying package event.
     */
    public interface OnGameInstallChangedListener {

        void onGameInstalled(final SimpleGameInfo pojo);

        void onGameUninstalled(final SimpleGameInfo pojo);
    }
}
