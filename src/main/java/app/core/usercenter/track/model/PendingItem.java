package app.core.usercenter.track.model;

/**
 * A profile change of the profile page waiting to be reported.
 */
public class PendingItem {
}
