/*
 * Declares an empty interface; AppEnvironment keeps one in navigationHost.
 */
package app.core.navigation;

public interface NavigationHost {

}
