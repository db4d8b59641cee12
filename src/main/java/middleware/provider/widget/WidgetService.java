package middleware.provider.widget;

/**
 * Home-screen widget service: data the widgets show after the user leaves the app, and refresh.
 */
public interface WidgetService {
    void putLeaveYoukuData(String key, String value);

    void updateAllWidgets();
}
