/*
 * Plain mutable holder for a multi-screen view's key, size, visibility and player state.
 */
package multiscreen.exp.data;

import app.player2.stream.MaterialTiming;

public class MultiScreenExpConfig {

    public String key;
    public int width;
    public int height;
    public boolean visible;
    public MaterialTiming playerState;

}
