/*
 * Marker interface with no members; ControlShowChecker casts its listener to ScreenShotPluginRef.
 */
package app.player.helpers;

public interface ControlShowListener {
}
