/*
 * Holds one lazily created, process-wide FoldManager. Other code assigns and reads its public
 * configuration fields; nothing here fills them in.
 */
package c.a.foldscreen;

import app.platform.responsive.config.ActivityBlacklist;
import app.platform.responsive.config.PipConfig;
import app.platform.responsive.config.ResponsiveConfig;
import app.platform.responsive.config.ResponsiveDefault;

public class FoldManager {
    public static volatile FoldManager instance;
    public PipConfig pipConfig;
    /** Component types whose children fold to whole rows on wide screens. */
    public PipConfig honorFeature;
    public ResponsiveDefault responsiveDefault;
    public ResponsiveConfig responsiveConfig;
    public ActivityBlacklist activityBlacklist;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static FoldManager getInstance() {
        if (instance == null) {
            synchronized (FoldManager.class) {
                if (instance == null) {
                    instance = new FoldManager();
                }
            }
        }
        return instance;
    }
}
