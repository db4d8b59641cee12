/*
 * Mutable holder for one share entry's text, link, selection, status and position.
 */
package app.feed.menu;

public class ShareInfoHolder {
    public String title;
    public String description;
    public String link;
    public boolean selected;
    
    public int status = 0;

    public int position;
}
