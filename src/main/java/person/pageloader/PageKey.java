/*
 * Mutable pair of a title string and an integer count.
 */
package person.pageloader;

public class PageKey {

    public int count;
    public String title;

    public PageKey(String title, int count) {
        this.title = title;
        this.count = count;
    }
}
