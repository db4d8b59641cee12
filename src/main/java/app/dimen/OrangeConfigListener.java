package app.dimen;

import java.util.Map;

/** Reloads the search settings when their remote namespace changes. */
public class OrangeConfigListener {
    public void onConfigUpdate(String namespace, Map<String, String> args) {
        if (!ConfigLoader.NAMESPACE.equals(namespace)) {
            return;
        }
        ConfigLoader.prepare();
        ConfigLoader.start();
        ConfigLoader.loadDimens();
        ConfigLoader.loadColors();
        ConfigLoader.loadTexts();
        ConfigLoader.loadScales();
        ConfigLoader.loadPaddings();
        ConfigLoader.loadMargins();
        ConfigLoader.loadRadius();
        ConfigLoader.loadFonts();
        ConfigLoader.loadSizes();
    }
}
