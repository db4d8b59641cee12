package app.player.localdata.model;

/**
 * An empty class with no fields or methods.
 */
public class PlaceholderModel {
}
