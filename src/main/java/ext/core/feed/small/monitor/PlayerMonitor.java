package ext.core.feed.small.monitor;

import ext.core.framework.monitor.stage.Monitor;

/**
 * Times the start of one small-video page's player, from the page's creation on.
 */
public class PlayerMonitor extends Monitor {
}
