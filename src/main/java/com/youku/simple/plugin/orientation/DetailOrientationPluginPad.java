package com.youku.simple.plugin.orientation;

public class DetailOrientationPluginPad {
    public static boolean S4(androidx.fragment.app.FragmentActivity p0) {
        return false;
    }
    public static boolean isFoldScreenExpanded(android.app.Activity p0) {
        return false;
    }
    public static boolean isFoldScreenExpanded(android.content.Context p0) {
        return false;
    }
    public static boolean isLandscape(android.content.Context p0) {
        return false;
    }
}
