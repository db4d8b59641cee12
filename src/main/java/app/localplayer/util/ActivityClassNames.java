/*
 * Holds a fixed array of three activity class names: the first is read from remote configuration
 * when the class loads, and the other two are constant names.
 */
package app.localplayer.util;

import app.media.base.core.config.RemoteConfig;

public class ActivityClassNames {
    public static final String[] activityClassNames = new String[]{
        RemoteConfig.getInstance().getActivityClassName(),
        "com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity",
        "com.youku.share.poster.SharePosterActivity"
    };
}
