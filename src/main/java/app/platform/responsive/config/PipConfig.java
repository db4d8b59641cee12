package app.platform.responsive.config;

/**
 * Picture-in-picture settings of the responsive layout, held by FoldManager.
 */
public class PipConfig {
}
