package app.planet.helper;

import core.app.comment.filter.Engine;

/**
 * How the comment feature's like buttons look (text colour, icon, text size per state), shared
 * through PlanetUtils.sDataHelper / sPlayHelper; the hosting view sets them.
 */
public abstract class PlanetHelper extends Engine {
}
