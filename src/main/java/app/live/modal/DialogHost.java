package app.live.modal;

/**
 * The live modal dialog that its key and finish helpers are created for.
 */
public class DialogHost {
}
