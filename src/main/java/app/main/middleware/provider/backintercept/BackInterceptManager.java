package app.main.middleware.provider.backintercept;

/** Holds the back-key service once it is loaded. */
public class BackInterceptManager {

    public static BackInterceptProvider provider;
}
