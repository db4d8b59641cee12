/*
 * Runnable that, when run, refreshes the fragment's series presenter with whatever seriesInfo the
 * fragment holds at that moment.
 */
package app.smallvideo.series;

import com.youku.android.smallvideo.samestyle.SeriesVideoFragment;

public class SeriesFragmentRefresher implements Runnable {
    public final SeriesVideoFragment fragment;

    public SeriesFragmentRefresher(SeriesVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.seriesPresenter.refresh(fragment.seriesInfo);
    }
}
