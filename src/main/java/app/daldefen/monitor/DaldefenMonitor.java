package app.daldefen.monitor;

/**
 * Starts the unused-class check at a moment of its choosing.
 */
public abstract class DaldefenMonitor {
    public abstract void start();
}
