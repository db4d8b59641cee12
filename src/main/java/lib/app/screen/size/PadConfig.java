package lib.app.screen.size;

/**
 * Where pad layouts start: windows at least 600dp wide.
 */
public class PadConfig {

    public static int getMinWidthDp() {
        return 600;
    }
}
