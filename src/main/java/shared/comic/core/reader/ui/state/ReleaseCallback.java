package shared.comic.core.reader.ui.state;

/**
 * The reader's released state: set when the reader page is let go, so its items ignore clicks
 * that arrive after that.
 */
public class ReleaseCallback {
    public static volatile boolean released;
}
