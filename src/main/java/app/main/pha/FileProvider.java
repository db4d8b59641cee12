package app.main.pha;

/** Gives files to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class FileProvider {
}
