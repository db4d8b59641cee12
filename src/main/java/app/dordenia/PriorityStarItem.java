/*
 * Plain data for one star row; type defaults to -1, and only 0 selects the adapter's fixed avatar.
 */
package app.dordenia;

public class PriorityStarItem {

    public int type = -1;

    public String itemId;

    public String imageUrl;

    public String title;
}
