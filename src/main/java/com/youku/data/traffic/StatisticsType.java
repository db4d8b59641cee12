package com.youku.data.traffic;

/**
 * What a counted amount of data traffic was spent on; its code is what goes to the traffic
 * service.
 */
public enum StatisticsType {
    /** Video on demand played by the player, its ads included. */
    PLAYER_ON_DEMAND(1);

    public final int code;

    StatisticsType(int code) {
        this.code = code;
    }

    /** The type with this code, or null for an unknown one. */
    public static StatisticsType parse(int code) {
        for (StatisticsType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
