package com.youku.v2.home.page.game;

/**
 * Holds the local files of the co-star material in use: the model video and its cover, set by the
 * co-star page when its game starts.
 */
public class CostarMaterialRegister {
    public static volatile String modelVideoPath;
    public static volatile String modelVideoCoverPath;

    public static void setModelVideoPath(String path) {
        modelVideoPath = path;
    }

    public static void setModelVideoCoverPath(String path) {
        modelVideoCoverPath = path;
    }
}
