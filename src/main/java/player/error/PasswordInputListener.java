/*
 * Password dialog callback that keeps a reference to the error plugin it was created for.
 */
package player.error;

import com.youku.player.ui.widget.PasswordInputDialog;

public class PasswordInputListener implements PasswordInputDialog.PasswordCallback {
    public final PlayErrorPlugin2 errorView;

    public PasswordInputListener(PlayErrorPlugin2 view) {
        errorView = view;
    }
}
