package ucenter.profile.action;

/**
 * Where a profile request's answer goes: success carries an S, failure an E (e.g. the server's
 * messages). The implementing object gives the page the answer is shown on.
 */
public interface ProfileTypeToken<S, E> {
}
