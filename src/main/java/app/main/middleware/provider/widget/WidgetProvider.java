package app.main.middleware.provider.widget;

/** The app's home-screen widget service. */
public interface WidgetProvider {

    /** Whether the device shows the new style of home-screen widgets. */
    boolean isNewMagicUI();

    void updateDalneLio(String text);
}
