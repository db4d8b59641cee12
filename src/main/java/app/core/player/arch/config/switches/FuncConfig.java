package app.core.player.arch.config.switches;

/**
 * Remote setting of one player function: its state (0 closed, 1 enabled, 2 disabled) and the text
 * it shows.
 */
public class FuncConfig {
    public int state = 1;
    public String text;
    /** How long the function's hint shows and how long between two hints, in seconds; 0 for unset. */
    public int showTime;
    public int intervalTime;
}
