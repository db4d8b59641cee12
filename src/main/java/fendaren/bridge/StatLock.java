package fendaren.bridge;

/** The monitor that serializes the script-load stat commits of all reporters. */
final class StatLock {
    private StatLock() {
    }
}
