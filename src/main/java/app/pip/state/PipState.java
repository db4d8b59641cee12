/*
 * Static picture-in-picture state shared by all PipActivity instances: which activity names get
 * the inset check, and the last entry.
 */
package app.pip.state;

import java.util.HashSet;
import java.util.Set;

public class PipState {
    // 需要检查小窗 surfaceInsets 的 Activity
    public static Set<String> pipActivities = new HashSet<>();

    static {
        pipActivities.add("com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity");
        pipActivities.add("com.renvomex.searchsdk.activity.SearchActivity");
        pipActivities.add("com.youku.usercenter.activity.UserCenterActivity");
        pipActivities.add("com.youku.v2.HomePageEntry");
    }

    public static boolean pipEntered = false;
    /**
     * -1 means never entered; no clock time is below it, so nothing is checked before the first
     * entry.
     */
    public static long pipEnterTime = -1;
}
