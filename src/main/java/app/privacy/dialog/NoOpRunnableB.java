/*
 * A Runnable that ignores the span it is given and does nothing when run.
 */
package app.privacy.dialog;

public class NoOpRunnableB implements Runnable {
    public NoOpRunnableB(PrivacyDialogs.PrivacyLinkSpan span) {
    }

    @Override
    public void run() {
    }
}
