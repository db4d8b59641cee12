package app.main.middleware.provider.biz.subscribe;

/** Handed to the follow service to hear the follow state a change ends in. */
public interface SubscribeStatusCallback {
    void changeSubscribeStatusSuccess(boolean subscribed);

    void changeSubscribeStatusFailed();
}
