/*
 * Declares a GameLog.LogHandler implementation that adds no members of its own.
 */
package app.analytics;

import game.adapter.GameLog;

public class GaLogListener implements GameLog.LogHandler {
}
