/*
 * Plain key and value pair with no behaviour of its own.
 */
package app.movielist.view;

public class MovieTag {
    public String key;
    public String value;
}
