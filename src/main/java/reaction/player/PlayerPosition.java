package reaction.player;

/** Where the main video is (ms) and which reaction stage that is (-1: none). */
public class PlayerPosition {
    public final long position;
    public final int index;

    public PlayerPosition(long position, int index) {
        this.position = position;
        this.index = index;
    }
}
