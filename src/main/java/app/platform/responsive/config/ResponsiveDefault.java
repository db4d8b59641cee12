package app.platform.responsive.config;

/**
 * Marks that the default responsive scaling steps apply; held by FoldManager.
 */
public class ResponsiveDefault {
}
