package app.main.onefeed.request;

/**
 * The answer to a feed interaction request (feedback, praise): it succeeded or it failed.
 */
public interface FeedbackResultListener {
    void onSuccess();

    void onFail();
}
