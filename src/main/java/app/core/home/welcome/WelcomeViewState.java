package app.core.home.welcome;

/**
 * Whether the welcome (splash) view still covers the home page.
 */
public class WelcomeViewState {

    public static volatile boolean welcomeShowing;
}
