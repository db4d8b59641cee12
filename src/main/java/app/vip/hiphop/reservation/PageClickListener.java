/*
 * Click handler bound to one reservation page position. It first reports the click to the
 * adapter's presenter, then asks the presenter to scroll to that page.
 */
package app.vip.hiphop.reservation;

import android.view.View;

public class PageClickListener implements View.OnClickListener {

    public final ReservationPagerAdapter owner;
    public final int position;


    public PageClickListener(ReservationPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        owner.presenter.onItemClick(position);
        owner.presenter.scrollToPage(position);
    }
}
