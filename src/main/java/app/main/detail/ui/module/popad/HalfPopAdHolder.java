package app.main.detail.ui.module.popad;

/**
 * The part of the detail page's view holder that owns the half-screen pop ad presenter.
 */
public class HalfPopAdHolder {
    public HalfPopAdPresenter presenter;

    /** Makes sure the presenter exists before a half-screen card reports to it. */
    public void prepare() {
        if (presenter == null) {
            presenter = new HalfPopAdPresenter();
        }
    }

    /** Whether the half-screen pop ad shows now. */
    public boolean isShowing() {
        return presenter != null && presenter.adShowing;
    }
}
