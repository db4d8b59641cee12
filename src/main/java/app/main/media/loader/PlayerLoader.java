package app.main.media.loader;

/**
 * Loads the player engine's native library (the remote-delivered player). Until it is loaded the
 * system player stands in (SystemPlayerSelector); loadCallback hears the result of each check.
 */
public class PlayerLoader {
    /** The engine library, as the engine itself loads it. */
    public static final String PLAYER_LIB = "opr";

    public static volatile boolean soLoaded;
    public static volatile LoadCallback loadCallback;

    public interface LoadCallback {
        void onResult(boolean result);
    }

    /** Loads the engine library when it is not loaded yet and reports whether it is. */
    public static synchronized void checkSo() {
        if (!soLoaded) {
            try {
                System.loadLibrary(PLAYER_LIB);
                soLoaded = true;
            } catch (Throwable e) {
                soLoaded = false;
            }
        }
        LoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onResult(soLoaded);
        }
    }
}
