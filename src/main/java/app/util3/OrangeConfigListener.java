/*
 * Implements the config center's Listener interface with no members of its own.
 */
package app.util3;

import app.config.ConfigCenter;

public class OrangeConfigListener implements ConfigCenter.Listener {
}
