package com.welteren.gamecenter.business.core.library.uikit.gameinfo;

import com.welteren.gamecenter.business.core.SimpleGameInfo;

/**
 * Null-safe reads of a SimpleGameInfo.
 */
public class GameInfoUtil {

    public static int getGameId(SimpleGameInfo info) {
        return info == null ? 0 : info.gameId;
    }

    public static String getGamePkgName(SimpleGameInfo info) {
        return info == null ? null : info.packageName;
    }

    public static String getGameDownloadUrl(SimpleGameInfo info) {
        return info == null ? null : info.downloadUrl;
    }
}
