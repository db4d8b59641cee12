package app.core.phone.feedback.popup;

import java.util.List;

/** What a feedback popup offers: the feedback texts to pick from. */
public interface FeedbackDataHolder {
    List<String> getData();
}
