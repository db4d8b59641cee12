package middleware.provider.widget;

/**
 * Holds the widget service implementation once it has been created by reflection.
 */
public class WidgetServiceProxy {
    public static volatile WidgetService instance;
}
