/*
 * Runnable that tells the fragment's poster view to save the full poster image, passing along the
 * fragment's request code.
 */
package app.feed.widget2;

import com.alibaba.vase.customviews.CalendarFragment;

public class CalendarLoadRunnable implements Runnable {

    public final CalendarFragment fragment;

    public CalendarLoadRunnable(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.posterView.saveFullPosterImage(fragment.requestCode);
    }
}
