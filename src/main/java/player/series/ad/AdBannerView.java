/*
 * Contract for a banner ad view: presenter binding, content view, show and hide, plus ad events.
 */
package player.series.ad;

import android.view.View;

public interface AdBannerView extends AdEventListener {
    void setPresenter(SeriesPresenter seriesPresenter);

    View getContentView();

    void hide();

    void show();
}
