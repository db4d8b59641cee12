package app.core.push.notify.state;

/**
 * What the user did with the push permission dialogs in this process: whether the dialog's own
 * button was clicked (instance.clicked) and whether a template's setting button was (DialogFlags).
 */
public class PushDialogStateHolder {
    public static final PushDialogStateHolder instance = new PushDialogStateHolder();

    /** The notification dialog's confirm button was clicked. */
    public volatile boolean clicked;

    public static class DialogFlags {
        /** A setting button (or the content) of the rendered permission template was tapped. */
        public static volatile boolean settingClicked;
    }
}
