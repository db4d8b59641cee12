package support.ui.constants;

/** UI constants of the pop layers. */
public class UiConstants {
    /** Request code of the storage permission the skin audio pop may ask for. */
    public static final int value = 0x5341;
}
