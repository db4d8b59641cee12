package app.main.pha;

/** Gives image loading to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class ImageProvider {
}
