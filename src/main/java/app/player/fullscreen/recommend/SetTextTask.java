/*
 * Runnable that, when run, writes the stored text into the layer's title view through the layer's
 * setText.
 */
package app.player.fullscreen.recommend;

public class SetTextTask implements Runnable {
    public final FullScreenRecLayer layer;
    public final String text;

    public SetTextTask(FullScreenRecLayer layer, String text) {
        this.layer = layer;
        this.text = text;
    }

    @Override
    public void run() {
        layer.setText(layer.titleView, text);
    }
}
