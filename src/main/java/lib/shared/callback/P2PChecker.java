package lib.shared.callback;

/** Tells the engine whether it may use P2P for the current video. */
public interface P2PChecker {
    boolean canUseP2P();
}
