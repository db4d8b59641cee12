package app.client.vip.ui.arch;

/**
 * The model (data side) of a VIP page's presenter; the presenter releases it with the page.
 */
public interface ArchPageBase extends Releasable {
}
