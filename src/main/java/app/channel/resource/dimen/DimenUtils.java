package app.channel.resource.dimen;

import app.context.AppContext;

public class DimenUtils {
    /** The dimension resource in whole pixels. */
    public static int getPixels(int dimenId) {
        return AppContext.getAppContext().getResources().getDimensionPixelSize(dimenId);
    }
}
