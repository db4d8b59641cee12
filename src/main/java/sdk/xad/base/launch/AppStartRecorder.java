package sdk.xad.base.launch;

/**
 * Remembers how the app was last started (the AppStartType code, -1 when unknown) and when that
 * was recorded, for the boot ad to read.
 */
public class AppStartRecorder {

    private static final AppStartRecorder INSTANCE = new AppStartRecorder();

    private volatile int startType = -1;
    private volatile long updateTime;

    public static AppStartRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int startType, long time) {
        this.startType = startType;
        this.updateTime = time;
    }

    public int getStartType() {
        return startType;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
