/*
 * Holds the tab listener that UserCardTabCallback reads for a tab request.
 */
package app.usercard.ui;

/**
 * UserCardTabListener
 */
public class UserCardTabHolder {

    public UserCardTabListener tabListener;

    public interface UserCardTabListener {
    }

}
