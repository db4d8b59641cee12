package app.core.prefetch.nav.preload.live.manager.material;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The preload materials of live rooms, by live id, shared by the process. */
public class PreloadMaterialManager {
    private static final PreloadMaterialManager INSTANCE = new PreloadMaterialManager();

    public final Map<String, PreloadMaterial> materials = new ConcurrentHashMap<>();

    public static PreloadMaterialManager getInstance() {
        return INSTANCE;
    }

    /** The material preloaded for the room, or null when the room was not preloaded. */
    public PreloadMaterial getMaterial(String liveId) {
        return liveId == null ? null : materials.get(liveId);
    }
}
