package app.core.dynamic.gaiax.action;

/**
 * Goes with a card's request to open the share panel, so the panel's page can tell which card
 * (action context) asked for it.
 */
public class ShareDialogCallback {
    public final ActionContext context;

    public ShareDialogCallback(ActionContext context) {
        this.context = context;
    }
}
