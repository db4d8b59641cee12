package app.dialog.builder;

/** Marks an object that a dialog hands its button and dismiss events to. */
public interface DialogCallback {
}
