package com.youku.player.accs;

/** The player's push channel: the id of the last data message it received. */
public class PlayerAccsUtils {
    public static volatile int sDataId;
}
