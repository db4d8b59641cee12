/*
 * Empty abstract base for settings item holders such as SwitchSettingHolder.
 */
package app.player.more2;

public abstract class SettingHolderBase {
}
