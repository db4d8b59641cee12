// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): the play state a cast
// device reports: position and length in ms, player state and its volume range.
package com.huawei.android.airsharing.api;

public class NotificationInfo {
    private final int duration;
    private final int currPosition;
    private final int playerState;
    private final int maxSystemVolume;
    private final int minSystemVolume;
    private final int currentSystemVolume;

    public NotificationInfo(int duration, int currPosition, int playerState, int maxSystemVolume,
            int minSystemVolume, int currentSystemVolume) {
        this.duration = duration;
        this.currPosition = currPosition;
        this.playerState = playerState;
        this.maxSystemVolume = maxSystemVolume;
        this.minSystemVolume = minSystemVolume;
        this.currentSystemVolume = currentSystemVolume;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getMaxSystemVolume() {
        return maxSystemVolume;
    }

    public int getMinSystemVolume() {
        return minSystemVolume;
    }

    public int getCurrentSystemVolume() {
        return currentSystemVolume;
    }

    @Override
    public String toString() {
        return "NotificationInfo{duration=" + duration + ", position=" + currPosition + ", state=" + playerState + "}";
    }
}
