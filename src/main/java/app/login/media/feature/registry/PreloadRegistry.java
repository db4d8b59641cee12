package app.login.media.feature.registry;

import app.login.media.feature.registry.backend.service.PreloadService;
import app.login.media.feature.registry.backend.service.PreloadServiceImpl;

/**
 * Holds the process-wide video preload service.
 */
public class PreloadRegistry {

    private static final PreloadRegistry INSTANCE = new PreloadRegistry();

    public final PreloadService service = new PreloadServiceImpl();

    public static PreloadRegistry getInstance() {
        return INSTANCE;
    }
}
