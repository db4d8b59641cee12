/*
 * A Runnable that ignores the span it is given and does nothing when run.
 */
package app.privacy.dialog;

public class NoOpRunnableA implements Runnable {
    public NoOpRunnableA(PrivacyDialogs.PrivacyLinkSpan span) {
    }

    @Override
    public void run() {
    }
}
