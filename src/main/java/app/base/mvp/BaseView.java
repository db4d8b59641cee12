package app.base.mvp;

/**
 * The view side of an MVP pair: what a presenter drives.
 */
public interface BaseView {
}
