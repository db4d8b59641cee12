package app.page;

/**
 * An activity that decides its own page mode (for example "child").
 */
public interface PageModeSupport {

    String getPageMode();
}
