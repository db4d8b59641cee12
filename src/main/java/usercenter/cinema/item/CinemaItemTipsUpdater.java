/*
 * Runnable that plays a tips animation from the given URL on a cinema item view; the presenter
 * posts it after a 1200 ms delay.
 */
package usercenter.cinema.item;

import com.youku.usercenter.business.uc.component.cinema.item.PersonCinemaItemView;

public class CinemaItemTipsUpdater implements Runnable {
    public final PersonCinemaItemView view;
    public final String url;

    public CinemaItemTipsUpdater(PersonCinemaItemView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        view.playAnimation(url, false, true, true);
    }
}
