package app.planet.feature.util.loading.model;

/** The footer of a comment list: its state (loading, failed, no more), text and height (dp). */
public class FooterVO {
    public int state;
    public String text;
    public int height;
}
