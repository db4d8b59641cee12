package app.core.preload.engine;

import app.context.AppContext;

/**
 * Readies what a kraken page needs before the first one is made (VipChannelAdapter calls it just
 * before it builds a kraken channel page): the application context the kraken runtime reads.
 * The flutter engine itself comes with the container (outside this build).
 */
public class PreloadHelper {

    public static boolean prepared;

    public static void prepare() {
        if (prepared) {
            return;
        }
        AppContext.initApplication();
        prepared = true;
    }
}
