package app.highway;

/** Hands out the app's single scene-event client. */
public class HighwayClientFactory {
    private static final HighwayClient CLIENT = new HighwayClient();

    public static HighwayClient getClient() {
        return CLIENT;
    }
}
