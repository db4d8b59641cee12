package app.base.ui.action;

/**
 * The texts of a reserve button: reserved ("已预约") and not reserved ("预约").
 */
public class ReserveTextProvider {

    private static final ReserveTextProvider INSTANCE = new ReserveTextProvider();

    public static ReserveTextProvider getInstance() {
        return INSTANCE;
    }

    /** Shown while the item is reserved. */
    public String getSelectedText() {
        return "\u5df2\u9884\u7ea6";
    }

    /** Shown while the item is not reserved. */
    public String getUnselectedText() {
        return "\u9884\u7ea6";
    }

    /** Same as getSelectedText. */
    public String getReservedText() {
        return getSelectedText();
    }

    /** Same as getUnselectedText. */
    public String getReserveText() {
        return getUnselectedText();
    }

    /** Same as getUnselectedText. */
    public String getUnreservedText() {
        return getUnselectedText();
    }

    /** Same as getUnselectedText. */
    public String getDefaultText() {
        return getUnselectedText();
    }
}
