package app.planet.helper;

/**
 * A helper the comment feature hands its data and playback work to (PlanetUtils.sDataHelper,
 * sPlayHelper); the hosting page sets them.
 */
public class PlanetHelper {
}
