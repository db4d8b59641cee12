package app.main.middleware.provider.biz.subscribe;

/** Handed to the follow service when a follow button is bound. */
public interface FollowStatusListener {

    /** Whether this is the first follow the user has triggered. */
    void isFirstTimeTriggerFollow(boolean firstTime);

    /** The follow state changed by a click on the button: followed or not. */
    void isChangedFromClick(boolean followed);

    /** The follow state changed by a sync from elsewhere: followed or not. */
    void isChangedFromSync(boolean followed);
}
