package ucenter.profile.action;

/**
 * A page that wants to hear of profile updates; pages register under an action name with
 * {@link ListenerRegistry} and remove themselves when they close.
 */
public interface ResponseListener {
}
