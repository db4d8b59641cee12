package app.core.planet.input.permission;

/**
 * Asks for the permissions an input panel needs (microphone, storage); groupNames are the tips
 * shown for permissions the user refused for good. True when all are granted already.
 */
public interface PermissionRequester {
    boolean checkPermissions(String[] permissions, String[] groupNames);
}
