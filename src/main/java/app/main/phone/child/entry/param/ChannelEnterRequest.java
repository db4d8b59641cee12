package app.main.phone.child.entry.param;

/** How the child channel was entered, for the baby-info dialogs: skipPrompt goes straight to editing. */
public class ChannelEnterRequest {
    public boolean skipPrompt;
}
