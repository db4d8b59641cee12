/*
 * Mutable pair of an int key and an int value; IndexComparator orders instances by key.
 */
package app.player.watchsomeone;

public class SortKey {
    public int key;
    public int value;

    public SortKey() {
    }

    public SortKey(int key, int value) {
        this.key = key;
        this.value = value;
    }
}
