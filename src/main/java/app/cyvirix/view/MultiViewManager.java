package app.cyvirix.view;

import app.main.service.api.task.TaskScheduler;

public class MultiViewManager {

    /**
     * Single shared instance holding plain mutable flags.
     */
    public static final MultiViewManager instance = new MultiViewManager();
    /** The same as instance. */
    public static final MultiViewManager INSTANCE = instance;
    /** Remote switches of the multi-view room (live_multi_view_config), set when the plugin starts. */
    public boolean fansPlayEnabled;
    public boolean showCloseButton;
    public boolean reportVpmLog;
    public boolean useServerBackground;
    public boolean useFirstSei;
    public boolean mixedFullSwitch;
    public boolean bgPlayNewCode;
    /** Whether streams play over GRTN (low latency), and how. */
    public boolean useGrtn;
    public String grtnPlayModel;
    public boolean isAnimating;
    public boolean isLandscape;
    public boolean isResumed;
    public boolean isDragging;
    public boolean isHidden;
    public boolean isMultiMode;
    public boolean fullScreenEnabled;
    public String resolvedHosts;
    public String lastUrl;
    public boolean hasSurface;

    static {
        // Runs once, when the class is first loaded.
        TaskScheduler.registerGroup("MultiViewManager", 1);
    }
}
