package com.youku.oneplayer.foldscreen;

import com.alibaba.responsive.fold.FoldDeviceInfo;

/**
 * The fold state of the current foldable device, shared with the player's plugins: the fold
 * screen plugin sets it, others read it (null when not known).
 */
public class FoldScreenHelper {

    private static volatile FoldDeviceInfo currentDeviceInfo;

    public static FoldDeviceInfo getDeviceInfo() {
        return currentDeviceInfo;
    }

    public static void setCurrentDeviceInfo(FoldDeviceInfo deviceInfo) {
        currentDeviceInfo = deviceInfo;
    }
}
