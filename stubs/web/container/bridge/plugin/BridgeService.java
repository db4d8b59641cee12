// Stand-in for the web container's bridge lookup service (web.container.bridge.plugin, an outside
// hybrid-container SDK): gives the container the class of the JS bridge a page asks for by name.
package web.container.bridge.plugin;

public interface BridgeService {
    /** The bridge class registered under name, or null when there is none. */
    Class<? extends JsBridge> getBridgeClass(String name);
}
