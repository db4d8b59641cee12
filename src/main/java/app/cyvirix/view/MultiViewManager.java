package app.cyvirix.view;

import app.main.service.api.task.TaskScheduler;

public class MultiViewManager {

    /**
     * Single shared instance holding plain mutable flags.
     */
    public static final MultiViewManager instance = new MultiViewManager();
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
