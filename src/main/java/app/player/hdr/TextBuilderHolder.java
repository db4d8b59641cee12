/*
 * Mutable holder wrapping one StringBuilder reference that callers may replace.
 */
package app.player.hdr;

public class TextBuilderHolder {
    public StringBuilder builder;

    public TextBuilderHolder(StringBuilder builder){
        this.builder = builder;
    }
}
