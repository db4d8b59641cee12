package app.core.service.stat;

/**
 * Where the current login was started from; the login page reports it. "0" is an in-app H5 page.
 */
public final class LoginSettings {
    public static volatile String loginFrom;
}
