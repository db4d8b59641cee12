package c.q0.j2.e.player;

/**
 * Represent a text holder.
 */
public class TextHolder {

    /**
     * Mutable box for one string, which starts null.
     */
    public String text;
}
