package app.main.pha;

import bridge.registry.BridgeRegistry;

/** The bridge registry the PHA container registers its JS bridges through. */
public class BridgeRegistryImpl {

    public void register(String name, Class<?> bridgeClass) {
        BridgeRegistry.register(name, bridgeClass, true);
    }
}
