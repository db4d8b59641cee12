/*
 * Process-wide holder for one nullable flag that stays null until assigned, so readers can tell an
 * unset flag from false.
 */
package app.feed.util;

public class SessionHolder {

    public static SessionHolder instance = new SessionHolder();

    public Boolean cachedFlag = null;

}
