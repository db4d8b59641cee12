package app.abtest.platform.env;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/**
 * Display switches a component sets in its own property data.
 */
public class DisplayConfig {

    /**
     * Hidden only when the component's property data holds hideSubtitle equal to 1; no item, no
     * component, a missing key or any other value keeps the subtitle.
     */
    public static boolean isSubtitleHidden(ComponentItem item) {
        if (item == null) {
            return false;
        }
        ModuleComponent component = item.getComponent();
        return component != null && component.getProperty() != null && component.getProperty().data != null
                && component.getProperty().data.containsKey("hideSubtitle")
                && component.getProperty().data.getIntValue("hideSubtitle") == 1;
    }
}
