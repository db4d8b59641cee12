/*
 * Holds one shared array of two configuration key strings, curName and bindFingetUserId.
 */
package app.auth.config;

public class AuthConfigKeys {
    public static final String[] KEYS = {"curName", "bindFingetUserId"};
}
