package app.platform.evnelor.config.view;

import com.alibaba.poplayer.trigger.AConfigManager;

/**
 * Where the view layers stand (the pop layers embedded in a page's views): their config manager,
 * set when the view layers start; null before.
 */
public class ViewConfigs {

    /** The name the view layers' module logs under. */
    public static String viewModuleName = "ViewConfigs";

    public static class InstanceHolder {
        public static final ViewConfigs instance = new ViewConfigs();
    }

    /** The view layers' config manager (domain 3). */
    public AConfigManager configManager;
}
