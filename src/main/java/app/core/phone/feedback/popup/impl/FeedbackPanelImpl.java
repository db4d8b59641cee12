package app.core.phone.feedback.popup.impl;

import app.core.phone.feedback.popup.FeedbackPanelSource;

/** The default feedback panel: the feedback layout as inflated. */
public class FeedbackPanelImpl implements FeedbackPanelSource {
}
