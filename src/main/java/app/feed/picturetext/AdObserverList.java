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

    /** Tells every registered observer, latest registered first, that the ad data changed. */
    public void notifyObservers() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
