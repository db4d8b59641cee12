package app.login.lib.base.service.cookie;

/** Gives the login cookie sent with every Laifeng request (found through ServiceLocator). */
public interface CookieProvider {
    String getCookie();
}
