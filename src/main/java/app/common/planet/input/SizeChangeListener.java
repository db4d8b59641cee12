package app.common.planet.input;

/**
 * Hears the comment input's size changes: the visibility it takes (0 shown, 8 gone) and, with 0,
 * each switch between the keyboard and a soft panel that moves the input's bottom edge.
 */
public interface SizeChangeListener {
    void onTextCountChanged(int value);
}
