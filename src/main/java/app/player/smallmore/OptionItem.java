/*
 * Option entry with a fixed code and an optional label and value, which stay null with the
 * one-argument constructor.
 */
package app.player.smallmore;

public class OptionItem {

    public final int code;
    public String label;
    public Integer value;

    public OptionItem(int code) {
        this.code = code;
    }

    public OptionItem(int code, String label, int value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }

}
