package app.core.data.detail.item;

/** The hint texts of the detail page's comment bar: one for the collapsed bar, one while editing. */
public class TipsData {
    public String defaultText;
    public String editText;
    /** The bar's tips are not shown; the bar then keeps its layout when tabs change. */
    public boolean hidden;

    public boolean isHidden() {
        return hidden;
    }
}
