package app.main.pha.provider.navigator;

/** Gives page navigation to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class NavigatorProvider {
}
