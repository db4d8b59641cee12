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
}
