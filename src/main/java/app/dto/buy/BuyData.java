package app.dto.buy;

/**
 * One product of the detail page's buy card (bound by fastjson from the item's data): title,
 * subtitle, picture, current and former price, and its corner mark.
 */
public class BuyData {
    public String title;
    public String subtitle;
    public String image;
    public String currentPrice;
    public String beforePrice;
    public Mark mark;

    /** The product's marks: the corner mark on its picture. */
    public static class Mark {
        public CornerMark cornerMark;
    }

    /** A corner mark: its text and colour ("#RRGGBB"). */
    public static class CornerMark {
        public String text;
        public String color;
    }

    public String getTitle() {
        return title;
    }

    public Mark getMark() {
        return mark;
    }
}
