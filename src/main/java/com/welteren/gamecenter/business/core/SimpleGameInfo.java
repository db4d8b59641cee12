package com.welteren.gamecenter.business.core;

/**
 * The few facts the game centre keeps about one game: its id, package, name and where to download
 * it. IdentifyGameManager stores these as JSON (fastjson) in its preferences, so the fields have
 * bean accessors.
 */
public class SimpleGameInfo {
    public int gameId;
    public String gameName;
    public String packageName;
    public String downloadUrl;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
