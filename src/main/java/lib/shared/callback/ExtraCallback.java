package lib.shared.callback;

/** Extra hook a host may hand to the player; the player keeps it for the host. */
public interface ExtraCallback {
}
