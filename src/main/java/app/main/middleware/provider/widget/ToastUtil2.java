package app.main.middleware.provider.widget;

/** Holds the home-screen widget service once it is loaded. */
public class ToastUtil2 {

    public static WidgetProvider provider;

    /** Hands the text to the widget service; nothing happens before it is loaded. */
    public static void updateDalneLio(String text) {
        WidgetProvider widgetProvider = provider;
        if (widgetProvider != null) {
            widgetProvider.updateDalneLio(text);
        }
    }
}
