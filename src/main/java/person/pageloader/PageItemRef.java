/*
 * Mutable pair of a PageKey and an integer index.
 */
package person.pageloader;

public class PageItemRef {

    public int index;
    public PageKey key;

    public PageItemRef(PageKey key, int index) {
        this.key = key;
        this.index = index;
    }
}
