package app.safemodecore.callback;

/**
 * Applies the crash-recovery levels the safe mode decided on.
 */
public interface SafemodeCallback {

    void processLevel1();

    void processLevel2();
}
