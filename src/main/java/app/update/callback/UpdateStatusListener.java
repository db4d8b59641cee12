package app.update.callback;

/**
 * The caller of an update check, handed along so the end of the interaction can be reported to
 * it.
 */
public interface UpdateStatusListener {
}
