package app.daldefen.store;

/**
 * Decides whether this process takes part in the unused-class check.
 */
public interface DaldefenDataStore {
    boolean isEnabled();
}
