package app.main.middleware.provider.biz.subscribe;

/** Handed to the follow service when a follow button is bound. */
public interface FollowStatusListener {
}
