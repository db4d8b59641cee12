package app.feed.picturetext;

import android.database.Observable;

/**
 * AdObserver list
 */
public class AdObserverList extends Observable<AdObserver> {
    /**
     * Membership check against the registered observers, using the observers' equals.
     */
    public boolean hasObserver(AdObserver observer) {
        return mObservers.contains(observer);
    }
}
