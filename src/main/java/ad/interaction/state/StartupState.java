/*
 * Lazily creates one process-wide startup record, using double-checked locking on the volatile
 * instance. Construction marks the record ready, initializes the application context, and notes
 * whether the welcome screen's create time is positive. The state stays -1 until update stores a
 * state and a time together.
 */
package ad.interaction.state;

import app.context.AppContext;

import com.youku.phone.Youku;

public class StartupState {
    public static volatile StartupState instance;
    public int state = -1;
    public boolean welcomeStarted;
    public boolean ready;
    public long time;

    public StartupState() {
        ready = true;
        AppContext.initApplication();
        // The cast is outside the try, so only a failure while reading the create time falls back
        // to false.
        Youku youku = (Youku)AppContext.application;
        welcomeStarted = false;
        try {
            welcomeStarted = youku.mWelCreateStartTime > 0;
        } catch (Exception e) {
            // welcomeStarted stays false on failure
        }
        state = -1;
    }

    public static StartupState getInstance() {
        if (instance == null) {
            synchronized (StartupState.class) {
                if (instance == null) {
                    instance = new StartupState();
                }
            }
        }
        return instance;
    }

    public void update(int state, long time) {
        this.state = state;
        this.time = time;
    }

}
