package common.base.arch.util;

/**
 * Component types that take special layout: comma-separated type lists set from remote config.
 */
public class ModuleTypeChecker {
    public static String specialComponentTypes;
    public static String specialHighTitleComponentTypes;
}
