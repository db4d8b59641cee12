package app.main.pha;

/** Gives network requests to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class NetworkProvider {
}
