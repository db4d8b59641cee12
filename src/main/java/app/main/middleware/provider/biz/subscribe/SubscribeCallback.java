package app.main.middleware.provider.biz.subscribe;

/** Handed to the follow service when a follow state is changed. */
public interface SubscribeCallback {
    /** The follow state is now subscribed; isTriggerFromClick tells a user's tap from a sync. */
    void changeSubscribeStatusSuccess(boolean subscribed, boolean isTriggerFromClick, String message);

    /** The change failed; message is the reason to show. */
    void changeSubscribeStatusFailed(boolean isTriggerFromClick, String message);
}
