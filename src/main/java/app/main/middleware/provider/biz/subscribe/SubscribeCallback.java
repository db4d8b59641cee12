package app.main.middleware.provider.biz.subscribe;

/** Handed to the follow service when a follow state is changed. */
public interface SubscribeCallback {
}
