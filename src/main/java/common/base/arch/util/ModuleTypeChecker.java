package common.base.arch.util;

/**
 * Component types that take special layout: comma-separated type lists set from remote config.
 */
public class ModuleTypeChecker {
    public static String specialComponentTypes;
    public static String specialHighTitleComponentTypes;

    /** The type of the module the item sits in, as text; null when the item has no module. */
    public static String getModuleType(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getModule() == null) {
            return null;
        }
        return String.valueOf(item.getModule().getType());
    }
}
