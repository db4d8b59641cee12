/*
 * Ties the presenter to the protocol dialog it belongs to; StoryPresenter.showProtocolDialog sets
 * it as that dialog's listener.
 */
package elralor.story.play;

import c.q0.z6.l0.c.dialog.ProtocolDialogFragment;

public class ProtocolDialogListener implements ProtocolDialogFragment.ProtocolListener {
    public final StoryPresenter presenter;
    public final ProtocolDialogFragment dialog;

    public ProtocolDialogListener(StoryPresenter presenter, ProtocolDialogFragment dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }
}
