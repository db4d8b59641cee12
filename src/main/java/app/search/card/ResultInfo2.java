/*
 * Plain data holder with five string fields and an int sortOrder that starts at -1.
 */
package app.search.card;

public class ResultInfo2 {
    public String iconUrl;
    public String badgeText;
    public String label;
    public String subLabel;
    public String linkUrl;
    public int sortOrder = -1;
}
