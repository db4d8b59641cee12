package app.core.phone.feedback.popup;

/** Where a feedback panel's layout comes from; the default panel is FeedbackPanelImpl. */
public interface FeedbackPanelSource {
}
