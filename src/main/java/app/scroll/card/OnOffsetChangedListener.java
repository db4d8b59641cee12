/*
 * Listener that receives an x and y offset pair through onOffsetChanged.
 */
package app.scroll.card;

public interface OnOffsetChangedListener {
    public void onOffsetChanged(int offsetX, int offsetY);
}
