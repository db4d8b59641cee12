package com.welteren.gamecenter.business.core.business.gamemanager;

import android.content.Context;

import com.welteren.gamecenter.business.core.SimpleGameInfo;

import java.util.List;

/**
 * Entry to the game centre's knowledge of games. It owns the IdentifyGameManager, which keeps the
 * games identified so far (stored across runs) and the installed ones, and answers lookups from it.
 */
public class GameManager {

    private final IdentifyGameManager mIdentifyGameManager;

    public GameManager(Context context) {
        mIdentifyGameManager = new IdentifyGameManager(context, this);
    }

    public IdentifyGameManager getIdentifyGameManager() {
        return mIdentifyGameManager;
    }

    public SimpleGameInfo findGameInfoById(int gameId) {
        return mIdentifyGameManager.findGameInfoById(gameId);
    }

    public SimpleGameInfo findGameInfoByPackage(String packageName) {
        return mIdentifyGameManager.findGameInfoByPkg(packageName);
    }

    /** Answer to IdentifyGameManager.fetchGameInfoByIds. */
    public interface FetchGameInfoCallback {

        void onGameInfoFetched(List<Integer> ids, List<SimpleGameInfo> gameInfos);

        void onGameInfoFetchFailed(List<Integer> ids);
    }
}
