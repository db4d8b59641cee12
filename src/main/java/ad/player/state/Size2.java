/*
 * Plain mutable width and height pair with no logic.
 */
package ad.player.state;

public class Size2 {
    public int width;
    public int height;

}
