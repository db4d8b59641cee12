/*
 * Callback with separate close and click notifications for an interaction view.
 */
package ad.interaction.callback;

public interface ClickCallback {

    void onClose();

    void onClick();
}
