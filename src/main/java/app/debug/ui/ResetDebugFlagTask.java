package app.debug.ui;

public class ResetDebugFlagTask implements Runnable {
    /**
     * Instantiates a new Reset debug flag task.
     *
     * @param hooker the hooker
     */
    public ResetDebugFlagTask(ToastHooker hooker) {
    }

    @Override
    public void run() {
        // Turns off the text replacement that logToast applies to hooked toasts.
        ToastHooker.debugLogging = false;
    }
}
