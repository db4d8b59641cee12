package app.tvhelper.biz.ui.app;

/**
 * Marks the device picker that a title bar's search button belongs to.
 */
public interface PickerListener {
}
