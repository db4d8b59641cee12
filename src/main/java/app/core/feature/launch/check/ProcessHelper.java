package app.core.feature.launch.check;

import app.core.feature.device.CompatChecker;

/**
 * Whether the process is held at the privacy dialog and must not navigate yet.
 */
public class ProcessHelper {

    /** True until the user has accepted the privacy dialog. */
    public static boolean isBlocked() {
        return CompatChecker.legalDialogState != 0;
    }
}
