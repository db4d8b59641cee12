package search.request;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Takes a search request's gateway answer: records the end time, then passes a successful answer
 * to the success handling and anything else (or no answer) to the failure handling.
 */
public class MtopRequestCallback implements e_2 {
    private final MtopSearchRequest request;
    private final IntentSearchLoader.LoadCallback callback;

    public MtopRequestCallback(MtopSearchRequest request, IntentSearchLoader.LoadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        request.endTime = System.currentTimeMillis();
        MtopResponse response = event == null ? null : event.a;
        if (response == null) {
            request.notifyFailure(null, "no response", callback);
        } else if (response.isApiSuccess() && response.getBytedata() != null) {
            MtopSearchRequest.handleMtopSuccess(request, response, callback);
        } else {
            MtopSearchRequest.handleMtopFailure(request, response, callback);
        }
    }
}
