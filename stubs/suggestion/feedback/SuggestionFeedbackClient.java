package suggestion.feedback;

import android.content.Context;
import android.util.Log;

import app.behavior.callback.BehaviorMarker;
import app.behavior.model.BehaviorRecord;

/**
 * Stand-in for the Honor intelligence suggestion SDK's feedback client: a record sent here is only
 * written to the log, as there is no suggestion service to take it.
 */
public class SuggestionFeedbackClient {

    public static volatile SuggestionFeedbackClient instance;

    public final Context context;

    public SuggestionFeedbackClient(Context context) {
        this.context = context;
    }

    public void sendRecord(BehaviorRecord record, BehaviorMarker callback) {
        if (record != null) {
            Log.i("SuggestionFeedback", "record " + record.eventId + " session " + record.sessionId + " extra " + record.extra);
        }
    }
}
