package com.youku.playerservice;

/** The phone makers whose ROMs the player treats specially. */
public class RomUtil {
    public enum MANUFACTURE {
        MANUFACTURE_HUAWEI,
        MANUFACTURE_XIAOMI,
        MANUFACTURE_OPPO,
        MANUFACTURE_VIVO,
        MANUFACTURE_UNKNOWN
    }
}
