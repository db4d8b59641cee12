package app.main.pha;

/** Gives the location to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class LocationProvider {
}
