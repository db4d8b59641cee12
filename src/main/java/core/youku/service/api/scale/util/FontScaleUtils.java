package core.youku.service.api.scale.util;

import c.q0.u2.api.app.stream.ServiceFacade;

/** The large-font mode's scale of card sizes (see ServiceFacade). */
public class FontScaleUtils {
    /** The scale (1 while the mode is off). */
    public static float getScale() {
        return ServiceFacade.getScale();
    }

    /** Whether the large-font mode scales sizes. */
    public static boolean isScaleEnabled() {
        return ServiceFacade.isScaleEnabled();
    }
}
