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

    /** Same as {@link #getModuleType}: the item's module type as text, or null. */
    public static String getType(app.core.arch.item.ComponentItem item) {
        return getModuleType(item);
    }

    /** Whether the item's module type is one of the special component types (laid out without a top margin). */
    public static boolean isNoMarginType(app.core.arch.item.ComponentItem item) {
        return inList(specialComponentTypes, getModuleType(item));
    }

    /** Whether the item's module type is one of the special high-title types (a small top margin). */
    public static boolean isSmallMarginType(app.core.arch.item.ComponentItem item) {
        return inList(specialHighTitleComponentTypes, getModuleType(item));
    }

    /** Whether the item's module is of a special component type, whose title space collapses. */
    public static boolean isCollapsed(app.core.arch.item.ComponentItem item) {
        return isNoMarginType(item);
    }

    /** Whether the item's module is of a special high-title type, which keeps the default title height. */
    public static boolean isDefaultHeight(app.core.arch.item.ComponentItem item) {
        return isSmallMarginType(item);
    }

    private static boolean inList(String list, String type) {
        if (list == null || type == null || list.isEmpty()) {
            return false;
        }
        for (String one : list.split(",")) {
            if (type.equals(one.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The component the item belongs to; null for a null item. */
    public static app.core.arch.model.ModuleComponent findModuleComponent(app.core.arch.item.ComponentItem item) {
        return item == null ? null : item.getComponent();
    }
}
