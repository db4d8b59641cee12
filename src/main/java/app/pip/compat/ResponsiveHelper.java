package app.pip.compat;

import app.fold.state.ResponsiveStateManager;

public class ResponsiveHelper extends ResponsiveStateManager {
    public volatile static ResponsiveHelper instance;

    public static ResponsiveHelper getInstance() {
        if (instance == null) {
            synchronized (ResponsiveHelper.class) {
                if (instance == null) {
                    instance = new ResponsiveHelper();
                }
            }
        }
        return instance;
    }
}
