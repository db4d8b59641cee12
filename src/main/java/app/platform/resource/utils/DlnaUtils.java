package app.platform.resource.utils;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * The page's display mode as the title views read it: while it is active (the elder mode with its
 * large text), image titles give way to plain text titles.
 */
public class DlnaUtils {
    public static DlnaUtils instance = new DlnaUtils();

    /** Whether the elder mode is on; see ServiceFacade.isElderMode. */
    public boolean isActive() {
        return ServiceFacade.isElderMode();
    }
}
